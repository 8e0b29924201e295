/*
 * Serializable holder for one abbreviated season-and-episode string, with its serial name set to
 * "components".
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("components")
data class Components(
    val seasonEpisodeAbbreviated: String
)
