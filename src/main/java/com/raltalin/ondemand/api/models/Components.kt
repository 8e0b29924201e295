/*
 * Holds full and abbreviated season-episode strings, both optional and null by default.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

data class Components(
    val seasonEpisodeFull: String? = null,
    val seasonEpisodeAbbreviated: String? = null
): Serializable
