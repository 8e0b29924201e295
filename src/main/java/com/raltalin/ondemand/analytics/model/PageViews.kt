package com.raltalin.ondemand.analytics.model

/**
 * Wraps a single Int value; the data class supplies equality and copy.
 */
data class PageViews(
    val value: Int,
)
