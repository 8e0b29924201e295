package com.raltalin.ondemand.api.models

import java.io.Serializable

/**
 * The season an episode belongs to; 0 when the number is absent.
 */
data class PartOfSeason(val seasonNumber: Int = 0) : Serializable
