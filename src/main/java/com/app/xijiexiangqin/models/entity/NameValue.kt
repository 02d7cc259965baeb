/*
 * Holds one option: a display name and the Int value stored for it.
 */
package com.app.xijiexiangqin.models.entity

data class NameValue(var name: String? = null, var value: Int? = null)
