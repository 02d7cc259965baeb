/*
 * Holds cards with the fill percent and an intent count, both from the server.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class InterestedBean(
    @SerializedName("fill_percent") var fillPercent: Int? = null,
    @SerializedName("intent_num") var intentNum: Int? = null,
    var list: List<LoveCard>? = null,
)
