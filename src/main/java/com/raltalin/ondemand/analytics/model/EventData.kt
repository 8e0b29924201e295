/*
 * Pairs an event type with string data; name() returns the "name" entry, or null.
 */
package com.raltalin.ondemand.analytics.model

data class EventData(
	val type: Event.Type,
	override val dataMap: Map<String, String> = emptyMap()
) : AnalyticsData() {
	fun name(): String? = dataMap["name"]
}
