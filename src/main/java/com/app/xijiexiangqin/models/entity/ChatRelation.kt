/*
 * Holds eight optional integer chat-state fields that Gson fills from JSON keys, and passes them
 * between Android components as a Parcelable. writeToParcel and createFromParcel must handle the
 * fields in the same declaration order, so adding or reordering a field means changing both
 * methods together. Each field travels as a presence flag (1 or 0), followed by the value only
 * when the flag is 1.
 */
package com.app.xijiexiangqin.models.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChatRelation(
    @SerializedName("chat_status")
    var chatStatus: Int? = null,
    @SerializedName("hi_chat_status")
    var hiChatStatus: Int? = null,
    @SerializedName("phone_chat_status")
    var phoneChatStatus: Int? = null,
    @SerializedName("refuse_object")
    var refuseObject: Int? = null,
    @SerializedName("wx_chat_status")
    var wxChatStatus: Int? = null,
    @SerializedName("msg_status")
    var msgStatus: Int? =null,
    @SerializedName("promote_status")
    var promoteStatus: Int? = null,
    @SerializedName("master_pre_send_times")
    var masterPreSendTimes: Int? = null,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ChatRelation> {
        override fun createFromParcel(parcel: Parcel): ChatRelation {

            // Each run block reads the flag first: 0 gives null and reads no value, otherwise the
            // next int is the value. The arguments are positional, so for a parcel holding 0, 1, 5
            // chatStatus is null and hiChatStatus is 5.
            return ChatRelation(parcel.run { if (readInt() == 0) null else readInt() },
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.run { if (readInt() == 0) null else readInt() },
                parcel.run { if (readInt() == 0) null else readInt() }
                )
        }

        override fun newArray(size: Int): Array<ChatRelation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // A null field writes a single 0 and no value, so fields take a variable number of ints
        // and must be read back strictly in order.
        chatStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        hiChatStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        phoneChatStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        refuseObject?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        wxChatStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        msgStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        promoteStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // This is the last pair, so the final read in createFromParcel must be masterPreSendTimes.
        masterPreSendTimes?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }
}
