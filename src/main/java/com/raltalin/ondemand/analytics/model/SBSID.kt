package com.raltalin.ondemand.analytics.model

/**
 * Holds one required janrainId string; the data class supplies value equality.
 */
data class SBSID(
    val janrainId: String,
)
