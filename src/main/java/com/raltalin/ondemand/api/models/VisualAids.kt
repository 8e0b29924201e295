package com.raltalin.ondemand.api.models

import java.io.Serializable

/**
 * The caption and subtitle languages of an item, e.g. subtitles ["English", "Arabic"].
 */
data class VisualAids(
    val closedCaptions: List<String>? = null,
    val subtitles: List<String> = emptyList()
) : Serializable
