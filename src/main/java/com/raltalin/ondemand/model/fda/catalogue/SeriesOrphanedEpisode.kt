/*
 * Contract for types that expose a list of TV episodes.
 */
package com.raltalin.ondemand.model.fda.catalogue

interface SeriesOrphanedEpisode {
    val episodes: List<TVEpisode>
}
