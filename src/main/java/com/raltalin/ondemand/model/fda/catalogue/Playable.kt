/*
 * Contract for playable media: its media ID, title, duration, classification, and a live-stream
 * flag.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.ClassificationID
import kotlin.time.Duration

interface Playable {
    val mpxMediaID: Long
    val title: String
    val duration: Duration
    val classificationID: ClassificationID
    val liveStream: Boolean
}
