/*
 * Lists the read-only fields of an episode: availability, season and episode numbers, series
 * title, UUID and slug, runtime as a Duration, classification, images and a numeric media ID.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.ImageItem
import java.util.UUID
import kotlin.time.Duration

interface Episode {
    val availability: Availability
    val description: String
    val episodeNumber: Int
    val seasonNumber: Int
    val seriesTitle: String
    val title: String
    val duration: Duration
    val classificationID: ClassificationID
    val images: List<ImageItem>
    val mpxMediaID: Long
    val seriesID: UUID
    val seriesSlug: String
}
