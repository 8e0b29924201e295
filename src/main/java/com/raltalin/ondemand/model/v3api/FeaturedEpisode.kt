package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

/**
 * The episode a V3 series puts forward. Nothing reads its fields, so none are decoded.
 */
@Serializable
class FeaturedEpisode
