package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.SeriesItem
import com.raltalin.ondemand.ui.R

import java.util.Date

import kotlin.time.DurationUnit

@Composable
fun expiryText(item: DetailItem?): String {
    // A null item gives empty text, not an expiry date.
    return if (item != null) {
        Helper.expiryDate(item.availability.end, context = LocalContext.current)
    } else {
        ""
    }
}

@Composable
fun metaContent(detailItem: DetailItem): String  {
    val resources = LocalContext.current.resources
    return when (detailItem) {
        is Playable -> Helper.formatDurationFromSeconds(detailItem.duration.toInt(DurationUnit.SECONDS))
        is SeriesItem -> {
            val seasonCount = detailItem.seasons.size
            when  {
                // A single season has its own string, larger counts use the counted format and
                // zero seasons give empty text.
                seasonCount == 1 -> {
                    resources.getString(R.string.one_season)
                }
                seasonCount > 0 -> {
                    resources.getString(R.string.n_season, seasonCount)
                }
                else -> ""
            }
        }
        else -> ""
    }
}

@Composable
fun shouldShowAnnouncementText(availability: Availability): Boolean {
    // Both bounds are exclusive, so this is false at exactly the start or end instant.
    return availability.start.before(Date()) && availability.end.after(Date())
}
