/*
 * Holds one EPG channel with its entries, serializable with kotlinx.serialization and parcelable
 * for passing between Android components.
 */
package com.raltalin.ondemand.model.fda.epg

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class GuideEntry(
    val channel: EPGChannelV2,
    val entries: List<ChannelEntry>
) : Parcelable
