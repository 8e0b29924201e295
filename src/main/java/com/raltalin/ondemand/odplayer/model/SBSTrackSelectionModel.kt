/*
 * Pairs a track's original and display names, format and language with its group and track
 * indexes.
 */
package com.raltalin.ondemand.odplayer.model

import com.google.android.exoplayer2.Format

data class SBSTrackSelectionModel(
    val trackNameOriginal: String?,
    val trackName: String?,
    val format: Format,
    val language: String?,
    val groupIndex: Int,
    val trackIndex: Int,
)
