/*
 * Holds a profile card as Gson reads it. The *_type Ints are ConfigBean option values, the *_txt
 * strings are ready text from the server, the demand_* fields hold the requirements for a partner,
 * and the st_* fields hold values under review as AuditBean. Every parameter has a default, so
 * Kotlin emits a no-arg constructor that Gson uses, and a missing is_collect, is_communicated or
 * is_vip_recommend stays false. The card parcels as JSON through JsonParcelable. The JvmName
 * annotations free Java names so that the hand-written getOtherImages and isCollect and the
 * collect and vipRecommend properties can sit beside the generated accessors.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class LoveCard(
    var id: Int? = null,
    @SerializedName("user_id") var userId: Int? = null,
    var gender: Int? = null,
    @SerializedName("relation_type") var relationType: Int? = null,
    var birthday: String? = null,
    var height: String? = null,
    var occupation: String? = null,
    var school: String? = null,
    @SerializedName("degree_type") var degreeType: Int? = null,
    @SerializedName("degree_type_txt") var degreeTypeTxt: String? = null,
    @SerializedName("income_type") var incomeType: Int? = null,
    @SerializedName("income_type_txt") var incomeTypeTxt: String? = null,
    @SerializedName("house_type") var houseType: Int? = null,
    @SerializedName("house_type_txt") var houseTypeTxt: String? = null,
    @SerializedName("car_type") var carType: Int? = null,
    @SerializedName("child_type") var childType: Int? = null,
    @SerializedName("rel_pension_type") var relPensionType: Int? = null,
    @SerializedName("marriage_type") var marriageType: Int? = null,
    @SerializedName("hope_married_at") var hopeMarriedAt: Int? = null,
    @SerializedName("home_region_id") var homeRegionId: Int? = null,
    @SerializedName("home_region_txt") var homeRegionTxt: String? = null,
    @SerializedName("live_region_id") var liveRegionId: Int? = null,
    @SerializedName("live_region_txt") var liveRegionTxt: String? = null,
    @SerializedName("st_intro") var stIntro: AuditBean? = null,
    @SerializedName("demand_start_birth") var demandStartBirth: String? = null,
    @SerializedName("demand_end_birth") var demandEndBirth: String? = null,
    @SerializedName("demand_start_height") var demandStartHeight: String? = null,
    @SerializedName("demand_end_height") var demandEndHeight: String? = null,
    @SerializedName("demand_degree_types") var demandDegreeTypes: List<String>? = null,
    @SerializedName("demand_fill_status") var demandFillStatus: Int? = null,
    @SerializedName("intro_fill_status") var introFillStatus: Int? = null,
    @SerializedName("fill_percent") var fillPercent: Int? = null,
    @get:JvmName("otherImagesList")
    @SerializedName("other_images") var otherImages: MutableList<String>? = null,
    @SerializedName("st_other_images") var stOtherImages: MutableList<AuditBean>? = null,
    @SerializedName("chat_relation") var chatRelation: ChatRelation? = null,
    var user: Account? = null,
    @SerializedName("lock_status") var lockStatus: Int? = null,
    @SerializedName("collect_at") var collectAt: String? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("msg_send_at") var msgSendAt: String? = null,
    @SerializedName("relation_nickname") var relationNickname: String? = null,
    @get:JvmName("getIsCollect") @set:JvmName("setIsCollect")
    @SerializedName("is_collect") var isCollect: Boolean = false,
    @SerializedName("is_communicated") var isCommunicated: Boolean = false,
    @get:JvmName("getIsVipRecommend") @set:JvmName("setIsVipRecommend")
    @SerializedName("is_vip_recommend") var isVipRecommend: Boolean = false,
) : JsonParcelable() {
    // Java-style getter; the property's getter is renamed otherImagesList to avoid a clash.
    fun getOtherImages() = otherImages
    // Gives Java an isCollect() function, since the property's getter is renamed getIsCollect.
    fun isCollect() = isCollect
    // Alias whose getCollect and setCollect read and write the isCollect field.
    var collect: Boolean
        get() = isCollect
        set(value) { isCollect = value }
    // Alias stored in the isVipRecommend field.
    var vipRecommend: Boolean
        get() = isVipRecommend
        set(value) { isVipRecommend = value }

    companion object {
        /**
         * Rebuilds a LoveCard from the JSON string that writeToParcel wrote.
         */
        @JvmField val CREATOR = JsonCreator(LoveCard::class.java)
    }
}
