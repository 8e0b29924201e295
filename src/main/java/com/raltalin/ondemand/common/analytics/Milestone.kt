/*
 * Pairs a percentage with its milestone event type and mutable tracked flag.
 */
package com.raltalin.ondemand.common.analytics

data class Milestone(
  val percentage: Double,
  val type: Event.VideoType,
  var tracked: Boolean = false
)
