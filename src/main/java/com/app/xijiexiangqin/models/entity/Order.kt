/*
 * Holds a payment order; CandyBuyActivity queries it by orderSn and treats a status above 1 as
 * paid.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class Order(
    var status: Int = 0,
    @SerializedName("order_sn") var orderSn: String? = null,
)
