/*
 * Declares no properties, so instances hold no update details.
 */
package com.app.xijiexiangqin.models.entity

class UpdateBean
