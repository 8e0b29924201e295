/*
 * Serializable holder for an optional title and subtitle of a player.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

data class VideoPlayer(val title: String? = null, val subtitle: String? = null) : Serializable
