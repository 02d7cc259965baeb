/*
 * Holds the exact-search filter. Each *_type field is a list, so several option Ints can be chosen
 * per category, while the height and birth bounds are strings giving a start-to-end range.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class ExactSearchInfoBean(
    @SerializedName("degree_type") var degreeType: List<Int>? = null,
    @SerializedName("income_type") var incomeType: List<Int>? = null,
    @SerializedName("house_type") var houseType: List<Int>? = null,
    @SerializedName("car_type") var carType: List<Int>? = null,
    @SerializedName("marriage_type") var marriageType: List<Int>? = null,
    @SerializedName("child_type") var childType: List<Int>? = null,
    @SerializedName("start_height") var startHeight: String? = null,
    @SerializedName("end_height") var endHeight: String? = null,
    @SerializedName("start_birth") var startBirth: String? = null,
    @SerializedName("end_birth") var endBirth: String? = null,
)
