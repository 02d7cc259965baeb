/*
 * Holds a push payload; being Serializable, it needs AuditBean and Param to be Serializable too,
 * which they are.
 */
package com.app.xijiexiangqin.models.entity

import java.io.Serializable

data class PushExtras(
    var type: Int? = null,
    var audit: List<AuditBean?>? = null,
    var url: String? = null,
    var params: MutableList<Param>? = null,
) : Serializable
