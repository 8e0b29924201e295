/*
 * Groups optional per-screen title maps keyed by string, a season-list title, and nested
 * video-player and component titles, all nullable and defaulting to null.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable
import java.util.HashMap

data class DisplayTitles(
    val double: HashMap<String, String>? = null,
    val appleumc: HashMap<String, String>? = null,
    val programpage: HashMap<String, String>? = null,
    val seasonListTitle: String? = null,
    val seasonList: HashMap<String, String>? = null,
    val hero: HashMap<String, String>? = null,
    val videoPlayer: VideoPlayer? = null,
    val components: Components? = null
) : Serializable
