package com.raltalin.ondemand.model.fda.catalogue

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName

/**
 * "CAPTION" is the serial name that marks this TextTrack subtype.
 */
@Parcelize
@SerialName("CAPTION")
data class Caption(
    override val language: String,
    override val burntIn: Boolean
) : TextTrack()
