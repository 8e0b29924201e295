/*
 * Pairs a start and end Date, each serialized as a GMT timestamp string through DateSerializer,
 * and parcelable for Android.
 */
package com.raltalin.ondemand.model.fda

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Availability(
    @Serializable(with = DateSerializer::class)
    val start: Date,
    @Serializable(with = DateSerializer::class)
    val end: Date
) : Parcelable
