package com.raltalin.ondemand.common.analytics

/**
 * Analytics data given as a plain map, for events that carry no screen, user or video.
 */
data class CustomData(override val dataMap: Map<String, Any>) : AnalyticsData()
