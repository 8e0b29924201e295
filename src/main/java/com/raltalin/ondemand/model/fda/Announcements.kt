/*
 * Title with availability, made Parcelable by Parcelize and serializable through
 * kotlinx.serialization.
 */
package com.raltalin.ondemand.model.fda

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Announcements(
    val availability: Availability,
    val title: String,
) : Parcelable
