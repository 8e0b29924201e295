/*
 * Parcelable playback markers: chapter positions, plus optional begin and end points for credits,
 * recap and opening titles.
 */
package com.raltalin.ondemand.common.videostream.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InStreamEvents(
    val chapters: List<Double> = emptyList(),
    val creditsBegin: Double?,
    val recapBegin: Double?,
    val recapEnd: Double?,
    val openingTitlesBegin: Double?,
    val openingTitlesEnd: Double?,
) : Parcelable
