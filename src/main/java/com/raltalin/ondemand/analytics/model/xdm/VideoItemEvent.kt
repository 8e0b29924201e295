/*
 * Contract for events that carry an optional video item and a required string value.
 */
package com.raltalin.ondemand.analytics.model.xdm

import com.raltalin.ondemand.model.v3api.VideoItem

interface VideoItemEvent {
    val item: VideoItem?
    val value: String
}
