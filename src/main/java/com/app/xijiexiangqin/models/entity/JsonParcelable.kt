/*
 * Lets any Gson-mappable class be Parcelable: writeToParcel stores a single JSON string and
 * JsonCreator parses it back into the class it was given, so each subclass needs a JsonCreator as
 * its @JvmField CREATOR.
 */
package com.app.xijiexiangqin.models.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** Parcels the whole object as its Gson JSON. */
abstract class JsonParcelable : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))
}

class JsonCreator<T>(private val type: Class<T>) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = Gson().fromJson(parcel.readString(), type)
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int) = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
}
