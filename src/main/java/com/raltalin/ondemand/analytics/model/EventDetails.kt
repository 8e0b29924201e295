/*
 * Holds one event name string for the analytics event details.
 */
package com.raltalin.ondemand.analytics.model

data class EventDetails(
	val event: String,
)
