/*
 * Holds one channel record, with its images and several channel codes, in a form that
 * kotlinx.serialization can read and that can be passed between Android components.
 */
package com.raltalin.ondemand.model.fda.epg

import android.os.Parcelable
import com.raltalin.ondemand.model.fda.DisplayImage
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Both plugins build their code from the six constructor properties, so renaming a property
 * changes its serialized key, and input missing any key fails to decode.
 */
@Serializable
@Parcelize
data class EPGChannelV2(
    val id: String,
    val title: String,
    val images: List<DisplayImage>,
    val mpxMediaID: Long,
    val ibmsChannelCode: String,
    val v3ChannelCode: String,
): Parcelable
