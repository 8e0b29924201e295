package com.raltalin.ondemand.model.fda.epg

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * What a channel's guide shows of a program: its description and genres. Every guide program type
 * (movie, episode, program) decodes to it; its other fields are skipped.
 */
@Serializable
@Parcelize
data class EPGPlaceholderProgram(
    val description: String,
    val genres: List<String>
) : Parcelable
