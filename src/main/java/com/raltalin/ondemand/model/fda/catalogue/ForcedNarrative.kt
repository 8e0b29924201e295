/*
 * A text track subtype that can be parcelled and whose serial name is FORCED_NARRATIVE. Its
 * language and burntIn fields override TextTrack members.
 */
package com.raltalin.ondemand.model.fda.catalogue

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("FORCED_NARRATIVE")
data class ForcedNarrative(override val language: String,
                           override val burntIn: Boolean) : TextTrack()
