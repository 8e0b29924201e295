/*
 * Describes one guide channel row, pairing a placeholder program with its streaming availability,
 * storable by serialization or Android parcels.
 */
package com.raltalin.ondemand.model.fda.epg

import android.os.Parcelable
import com.raltalin.ondemand.model.fda.Availability
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ChannelEntry(
    val program: EPGPlaceholderProgram,
    val availableForStreaming: Boolean,
    val availability: Availability
) : Parcelable
