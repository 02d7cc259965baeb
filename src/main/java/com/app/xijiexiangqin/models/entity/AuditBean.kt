/*
 * Holds a value under review with its reason and url; it parcels as one JSON string through its
 * CREATOR and is also Serializable.
 */
package com.app.xijiexiangqin.models.entity

import java.io.Serializable

data class AuditBean(
    var id: Int? = null,
    var value: String? = null,
    var reason: String? = null,
    var url: String? = null,
) : JsonParcelable(), Serializable {
    companion object {
        @JvmField val CREATOR = JsonCreator(AuditBean::class.java)
    }
}
