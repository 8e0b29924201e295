/*
 * Keeps a stream provider's five string fields and lets them travel in a Parcel. writeToParcel
 * writes them in constructor order, and CREATOR reads them back in that same order. Reordering
 * only one side would silently swap values. Each read uses !!, which is safe to hit only because
 * all five properties are non-null.
 */
package com.raltalin.ondemand.common.videostream.model

import android.os.Parcel
import android.os.Parcelable

data class UnknownProvider(
    override val type: String,
    override val providerName: String,
    override val videoStreamType: String,
    override val videoEncoding: String,
    override val videoBitrate: String
) : StreamProvider(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UnknownProvider> {
            override fun createFromParcel(parcel: Parcel) = UnknownProvider(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UnknownProvider>(size)
        }
    }

    /**
     * The order here must match the argument order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(providerName)
        parcel.writeString(videoStreamType)
        parcel.writeString(videoEncoding)
        parcel.writeString(videoBitrate)
    }

    override fun describeContents() = 0
}
