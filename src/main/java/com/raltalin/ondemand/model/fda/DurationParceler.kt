/*
 * Stores a Duration in an Android Parcel as its ISO-8601 string, such as PT1H30M, and parses it
 * back.
 */
package com.raltalin.ondemand.model.fda

import android.os.Parcel
import kotlin.time.Duration
import kotlinx.parcelize.Parceler

object DurationParceler : Parceler<Duration> {
    override fun create(parcel: Parcel): Duration {
        // A null string reads back as zero.
        return parcel.readString()?.let { Duration.parse(it) } ?: Duration.ZERO
    }

    override fun Duration.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this.toIsoString())
    }
}
