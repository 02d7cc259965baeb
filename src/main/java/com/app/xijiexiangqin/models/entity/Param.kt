/*
 * Holds key, value and type strings; it is Serializable so that PushExtras, which holds them, can
 * be serialized.
 */
package com.app.xijiexiangqin.models.entity

import java.io.Serializable

data class Param(var key: String? = null, var value: String? = null, var type: String? = null) : Serializable
