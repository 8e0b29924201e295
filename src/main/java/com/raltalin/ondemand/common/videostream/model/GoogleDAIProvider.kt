/*
 * Describes a stream provider through five StreamProvider properties plus an account id and a
 * video id, all required strings, and parcels them so it can pass between Android components.
 * writeToParcel and createFromParcel must keep the same field order.
 */
package com.raltalin.ondemand.common.videostream.model

import android.os.Parcel
import android.os.Parcelable

data class GoogleDAIProvider(override val type: String,
                             override val providerName: String,
                             override val videoStreamType: String,
                             override val videoEncoding: String,
                             override val videoBitrate: String,
                             val providerAccountId: String,
                             val videoId: String) : StreamProvider(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(providerName)
        parcel.writeString(videoStreamType)
        parcel.writeString(videoEncoding)
        parcel.writeString(videoBitrate)
        parcel.writeString(providerAccountId)
        parcel.writeString(videoId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoogleDAIProvider> {
        override fun createFromParcel(parcel: Parcel): GoogleDAIProvider {
            // Each read is asserted non-null with !!, so a null read throws NullPointerException.
            // Parcels written by writeToParcel hold no nulls, because every field is non-null.
            return GoogleDAIProvider(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GoogleDAIProvider?> {
            return arrayOfNulls(size)
        }
    }
}
