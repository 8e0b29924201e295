/*
 * A text track serialized under the "CAPTION" type name, with its language and burnt-in flag.
 */
package com.raltalin.ondemand.model.fda.catalogue

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("CAPTION")
data class Caption(
    override val language: String,
    override val burntIn: Boolean
) : TextTrack()
