/*
 * Wraps a single optional message status so it can be parsed by Gson and passed in a Parcel.
 */
package com.app.xijiexiangqin.models.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MsgStatusBean(@SerializedName("msg_status") var msgStatus: Int? = 0) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MsgStatusBean> {
        override fun createFromParcel(parcel: Parcel): MsgStatusBean {
           // A null status is written as a lone 0 and read back as null, not as the constructor
           // default of 0.
           return MsgStatusBean(parcel.run { if (readInt() == 0) null else readInt() })
        }

        override fun newArray(size: Int): Array<MsgStatusBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        msgStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }
}
