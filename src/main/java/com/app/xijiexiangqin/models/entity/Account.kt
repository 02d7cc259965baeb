/*
 * Holds an account as Gson reads it from server JSON. SerializedName maps the snake_case keys, and
 * every field is nullable, so a missing key leaves null. The class also serves the chat UI library
 * as an IUser. The JvmName annotations rename the generated accessors so that the hand-written
 * getLoveCard and isVerified functions and the verified property don't clash with them on the JVM.
 */
package com.app.xijiexiangqin.models.entity

import cn.priredor.imui.commons.models.IUser
import com.google.gson.annotations.SerializedName

data class Account(
    var id: Int? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    @SerializedName("ug_no") var ugNo: String? = null,
    @get:JvmName("getIsVerified") @set:JvmName("setIsVerified")
    @SerializedName("is_verified") var isVerified: Int? = null,
    @SerializedName("verify_info") var verifyInfo: VerifyInfo? = null,
    @get:JvmName("loveCardValue")
    @SerializedName("love_card") var loveCard: LoveCard? = null,
    @SerializedName("wechat_no") var wechatNo: String? = null,
    @SerializedName("reg_info_fill_status") var regInfoFillStatus: Int? = null,
    @SerializedName("nickname_type") var nicknameType: Int? = null,
    @SerializedName("is_member_vip") var isMemberVip: Int? = null,
    @SerializedName("expired_at") var expiredAt: Long? = null,
    @SerializedName("relation_type") var relationType: Int? = null,
    @SerializedName("relation_type_text") var relationTypeText: String? = null,
    @SerializedName("free_exact_unlock_times") var freeExactUnlockTimes: Int? = null,
    @SerializedName("free_key_refresh_times") var freeKeyRefreshTimes: Int? = null,
    var coins: Int? = null,
    @SerializedName("card_refresh_status") var cardRefreshStatus: Int? = null,
    @SerializedName("card_tj_notify") var cardTjNotify: Int? = null,
    @SerializedName("exact_config") var exactConfig: Boolean? = null,
    @SerializedName("chatted_num") var chattedNum: Int? = null,
    @SerializedName("collect_num") var collectNum: Int? = null,
    @SerializedName("see_other_num") var seeOtherNum: Int? = null,
    @SerializedName("waiting_num") var waitingNum: Int? = null,
) : IUser {
    // Java-style getter; the property's own getter is renamed loveCardValue to make room for this
    // one.
    fun getLoveCard() = loveCard
    // Returns the Int flag itself, possibly null, not a Boolean.
    fun isVerified() = isVerified
    // Alias whose getVerified and setVerified read and write the isVerified field.
    var verified: Int?
        get() = isVerified
        set(value) { isVerified = value }
    /** Shown on a card's owner: the same flag as isMemberVip. */
    val memberVip: Int? get() = isMemberVip
}
