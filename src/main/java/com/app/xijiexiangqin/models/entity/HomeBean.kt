/*
 * Holds the home page cards, with the VIP cards in their own list.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class HomeBean(
    var list: MutableList<LoveCard>? = null,
    @SerializedName("vip_list") var vipList: MutableList<LoveCard>? = null,
)
