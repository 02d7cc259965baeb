/*
 * Describes one VIP package: packageId, prices kept as strings, the Int flags isMain and
 * isSubscribe, a subscription text and the rightsImages URLs. The JSON key recduce_text is read
 * with that spelling.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class VipBean(
    @SerializedName("package_id") var packageId: Int? = null,
    @SerializedName("show_name") var showName: String? = null,
    var price: String? = null,
    @SerializedName("original_price") var originalPrice: String? = null,
    @SerializedName("tag_name") var tagName: String? = null,
    @SerializedName("recduce_text") var recduceText: String? = null,
    @SerializedName("is_main") var isMain: Int? = null,
    @SerializedName("is_subscribe") var isSubscribe: Int? = null,
    var subscription: String? = null,
    @SerializedName("rights_images") var rightsImages: MutableList<String>? = null,
)
