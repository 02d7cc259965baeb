/*
 * Holds the server's options. Each *_type list pairs a display name with the Int value that the
 * LoveCard field of the same name holds; choose in EditCardActivity lists the names and hands on
 * the picked value. regions uses the same NameValue shape. The two cost fields are coin prices for
 * an exact unlock and for a card refresh.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class ConfigBean(
    @SerializedName("degree_type") var degreeType: List<NameValue>? = null,
    @SerializedName("income_type") var incomeType: List<NameValue>? = null,
    @SerializedName("house_type") var houseType: List<NameValue>? = null,
    @SerializedName("car_type") var carType: List<NameValue>? = null,
    @SerializedName("child_type") var childType: List<NameValue>? = null,
    @SerializedName("marriage_type") var marriageType: List<NameValue>? = null,
    @SerializedName("hope_married_at") var hopeMarriedAt: List<NameValue>? = null,
    @SerializedName("relation_type") var relationType: List<NameValue>? = null,
    @SerializedName("rel_pension_type") var relPensionType: List<NameValue>? = null,
    var regions: List<NameValue>? = null,
    @SerializedName("exact_search") var exactSearch: ExactSearch? = null,
    @SerializedName("exact_unlock_cost_coins") var exactUnlockCostCoins: Int? = null,
    @SerializedName("card_refresh_cost_coins") var cardRefreshCostCoins: Int? = null,
) {
    /**
     * Holds the six option lists offered by the exact-search filter, named like
     * ExactSearchInfoBean's Int lists.
     */
    data class ExactSearch(
        @SerializedName("degree_type") var degreeType: List<NameValue>? = null,
        @SerializedName("income_type") var incomeType: List<NameValue>? = null,
        @SerializedName("house_type") var houseType: List<NameValue>? = null,
        @SerializedName("car_type") var carType: List<NameValue>? = null,
        @SerializedName("marriage_type") var marriageType: List<NameValue>? = null,
        @SerializedName("child_type") var childType: List<NameValue>? = null,
    )
}
