package com.app.xijiexiangqin.models.chat

import com.google.gson.annotations.SerializedName

/** Payload of an IM custom message (JSON). */
data class CustomMessage(
    val type: Int? = null,
    val msg: String? = null,
    @SerializedName("sub_type") val subType: Int? = null,
    val status: Int? = null,
    val timestamp: Long? = null,
    @SerializedName("related_msg_id") val relatedMsgId: String? = null,
    @SerializedName("chat_status") val chatStatus: Int? = null,
)
