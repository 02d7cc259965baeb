/*
 * Holds the cards found plus the server's last_at value as a Long.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class SearchResultBean(
    var data: List<LoveCard>? = null,
    @SerializedName("last_at") var lastAt: Long? = null,
)
