/*
 * Holds the VIP packages offered, plus the buyers as plain strings.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class PurchaseBean(
    @SerializedName("vip_list") val vipList: List<VipBean>? = null,
    val buyers: List<String>? = null,
)
