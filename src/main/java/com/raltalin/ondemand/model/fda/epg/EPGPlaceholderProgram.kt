package com.raltalin.ondemand.model.fda.epg

import android.os.Parcelable
import com.raltalin.ondemand.model.fda.DisplayImage
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * What a channel's guide shows of a program: its description and genres, and for the channel page
 * its title, classification, season and episode numbers and images. Every guide program type
 * (movie, episode, program) decodes to it; its other fields are skipped.
 */
@Serializable
@Parcelize
data class EPGPlaceholderProgram(
    val description: String,
    val genres: List<String>,
    val title: String = "",
    val classificationID: String = "",
    val seasonNumber: Int? = null,
    val episodeNumber: Int? = null,
    val images: List<DisplayImage> = emptyList()
) : Parcelable
