/*
 * Holds decoded EPG channel items, serializable with kotlinx.serialization and parcelable between
 * Android components.
 */
package com.raltalin.ondemand.model.fda.epg

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ChannelsResponseV2(
    val items: List<EPGChannelV2>
): Parcelable
