/*
 * Extension functions give any ViewModel the home screen's context-menu labels and let it change
 * viewing progress for catalogue items. Progress work is handed to the ProgressManager passed in.
 * Only Playable items have progress marked, reset or shown as time left; other items get no change
 * or an empty string.
 */
package com.raltalin.ondemand.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.Episode
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.Series
import com.raltalin.ondemand.repository.ProgressManager
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Subtitle for the context menu based on BaseItem type
 */
fun ViewModel.contextMenuSubTitle(baseItem: BaseItem): String {
    // An Episode gives text like "Season 2 Episode 5". A Series gives its first genre, two spaces
    // and the season count, like "Drama  3 seasons". Any other type shows only its first genre, or
    // an empty string when there are no genres.
    return when (baseItem) {
        is Episode -> "Season ${baseItem.seasonNumber} Episode ${baseItem.episodeNumber}"
        is Series -> {
            // Only a count of exactly one is singular, so zero gives "0 seasons".
            val seasonDescription = if (baseItem.seasonCount == 1) "season" else "seasons"
            (baseItem.genres?.firstOrNull() ?: "") + "  ${baseItem.seasonCount} $seasonDescription"
        }
        else -> baseItem.genres?.firstOrNull() ?: ""
    }
}

/** Set a Playable as viewed (fully watched) or reset it */
fun ViewModel.markAsWatched(
    shouldMarkAsWatched: Boolean,
    baseItem: BaseItem,
    progressManager: ProgressManager
) {
    if (baseItem is Playable) {
        if (shouldMarkAsWatched) {
            baseItem.apply {
                // Posting the full duration in whole seconds records the item as finished, and the
                // lambda passed in asks the manager to fetch progress again.
                progressManager.postProgress(
                    mpxMediaID.toString(),
                    duration.toInt(DurationUnit.SECONDS)
                ) { progressManager.fetchProgress() }
            }
        } else {
            // Unmarking deletes the stored progress for the media ID rather than posting zero, and
            // it also asks for a fresh fetch.
            progressManager.removeProgress(baseItem.mpxMediaID.toString()) { progressManager.fetchProgress() }
        }
    }
}

/** Formatted string for time remaining if a Playable has a value in the progress table */
fun ViewModel.remainingTime(baseItem: BaseItem, progressManager: ProgressManager): String {
    return if (baseItem is Playable) {
        val (mediaID: Long, duration: Duration) = baseItem.mpxMediaID to baseItem.duration
        // The manager may return null, so the trailing elvis turns that into an empty string.
        progressManager.formattedProgressRemainingForId(
            mediaID.toString(),
            duration
        )
    } else {
        ""
    } ?: ""
}


/** Remove a Playable from the continue watching Table */
fun ViewModel.removeItemFromContinueWatchingRow(
    baseItem: BaseItem,
    progressManager: ProgressManager
) {
    // This checks only for a non-null playableVideoId, not for Playable, and a null ID does
    // nothing. Because the launch is in viewModelScope, it is cancelled when the ViewModel is
    // cleared.
    baseItem.playableVideoId?.let { id ->
        viewModelScope.launch {
            progressManager.removeContinueWatching(id)
        }
    }
}
