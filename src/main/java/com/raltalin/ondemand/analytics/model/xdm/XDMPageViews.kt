package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * One page view; value defaults to 1.
 */
@Serializable
data class XDMPageViews(
    val value: Int = 1,
)
