/*
 * Serializable season record pairing total and available episode counts with an Offer;
 * seasonNumber may be absent when decoded.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class ContainedSeason(
    val name: String,
    val numberOfEpisodes: Int,
    val numberOfEpisodesAvailable: Int,
    val offer: Offer,
    val seasonNumber: Int? = null,
)
