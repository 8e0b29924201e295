/*
 * Subtitle text track, encoded under the polymorphic type name SUBTITLE and parcelable for
 * Android.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("SUBTITLE")
data class Subtitle(override val language: String, override val burntIn: Boolean) : TextTrack(),
    Parcelable
