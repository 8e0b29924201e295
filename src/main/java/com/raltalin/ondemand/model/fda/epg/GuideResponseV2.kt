/*
 * Wraps a list of GuideEntry items as one serializable, parcelable response object.
 */
package com.raltalin.ondemand.model.fda.epg

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class GuideResponseV2(
    val items: List<GuideEntry>
) : Parcelable
