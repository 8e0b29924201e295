/*
 * Holds a name and type pair that can be passed through an Android Parcel. writeToParcel and
 * Creator must write and read the two strings in the same order.
 */
package com.raltalin.ondemand.common.videostream.model

import android.os.Parcel
import android.os.Parcelable

data class DataObject(val name: String, val type: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DataObject> {
        override fun createFromParcel(parcel: Parcel): DataObject {
            // The non-null assertion throws if the parcel yields null for either string.
            return DataObject(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DataObject?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds the creator through a static field named CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DataObject> = Creator()
    }
}
