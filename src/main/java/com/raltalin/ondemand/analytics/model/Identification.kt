/*
 * Groups the core and SBSID identifiers into one identification record.
 */
package com.raltalin.ondemand.analytics.model

data class Identification(
	val core: Core,
	val sbs: SBSID,
)
