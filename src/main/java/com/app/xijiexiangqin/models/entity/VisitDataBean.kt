/*
 * Holds visitor cards with the visitor count and the new-visitor count.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class VisitDataBean(
    @SerializedName("visited_by_num") var visitedByNum: Int? = null,
    @SerializedName("visited_by_new_num") var visitedByNewNum: Int? = null,
    var data: List<LoveCard>? = null,
)
