/*
 * Describes one tracked event whose snake_case JSON keys map through Gson to a type, a time in
 * seconds and optional details.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * sent is the only mutable field; it starts false so callers can flag the item later.
 */
data class EventTrackingItem(@SerializedName("event_type")
                        val eventType: String,
                        @SerializedName("event_seconds")
                        val eventSeconds: Int,
                        @SerializedName("event_details")
                        val eventDetails: EventDetails?,
                        var sent: Boolean = false): Serializable
