/*
 * Holds one tracking event, made of a type, a time in seconds and optional details, which Gson
 * fills from snake_case JSON keys and which Android can pass in a Parcel. writeToParcel and
 * CREATOR must handle the same three fields in the same order. The sent flag is outside the
 * constructor, so it is never parcelled and starts false on every new instance, including copies.
 */
package com.raltalin.ondemand.common.videostream.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TrackingEvent(
    @SerializedName(value = "event_type") val eventType: String,
    @SerializedName(value = "event_seconds") val eventSeconds: Long,
    @SerializedName(value = "event_details") val eventDetails: EventDetail? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackingEvent> {

            override fun createFromParcel(parcel: Parcel) =
                TrackingEvent(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readParcelable(TrackingEvent::class.java.classLoader)
                )

            override fun newArray(size: Int) = arrayOfNulls<TrackingEvent>(size)
        }
    }

    /**
     * The flag is left out of equals, hashCode and copy, so two events that differ only in sent
     * compare equal.
     */
    var sent = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventType)
        parcel.writeLong(eventSeconds)
        parcel.writeParcelable(eventDetails, flags)
    }

    override fun describeContents() = 0

    interface EventDetail : Parcelable
}
