/*
 * AnalyticsData subclass whose map is empty by default but may be supplied.
 */
package com.raltalin.ondemand.analytics.model

data class EmptyAnalyticsData(override val dataMap: Map<String, String> = emptyMap()) : AnalyticsData()
