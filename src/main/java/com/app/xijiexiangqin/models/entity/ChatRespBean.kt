/*
 * Carries a chat response parsed by Gson: message text, a popup message, a limit, contact details
 * and a do-not-disturb window. The window is exposed through INotDisturbBean.
 */
package com.app.xijiexiangqin.models.entity

import com.google.gson.annotations.SerializedName

data class ChatRespBean(@SerializedName("data") var data: String? = null,
                        @SerializedName("pop_msg") var popMsg: String? = null,
                        @SerializedName("begin") var _begin: String? = null,
                        @SerializedName("begin_type") var _beginType: Int? = null,
                        @SerializedName("end") var _end: String? = null,
                        @SerializedName("end_type") var _endType: Int? = null,
                        @SerializedName("limit") var limit: Int? = null,
                        @SerializedName("wechat_no") val _wechat: String?,
                        @SerializedName("phone") val phone: String?,
                        @SerializedName("master_pre_send_times") var masterPreSendTimes: Int? = null,
                        ):INotDisturbBean {
    /**
     * The begin, end and type values are stored under underscore-prefixed names, and these
     * overrides return them as the interface getters. If the properties were named begin or end,
     * Kotlin would generate getters that clash with these methods.
     */
    override fun getBegin() = _begin
    override fun getBeginType() = _beginType
    override fun getEnd() = _end
    override fun getEndType() = _endType
}
