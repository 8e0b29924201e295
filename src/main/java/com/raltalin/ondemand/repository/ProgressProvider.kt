/*
 * Contract for progress tracking. It offers a mutable flow of progress keyed by item id and
 * synchronous lookups derived from it. Fetch, post and remove are fire-and-forget calls that
 * report back through callbacks, and there is one suspend removal.
 */
package com.raltalin.ondemand.repository

import com.raltalin.ondemand.model.v3api.ItemProgress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.Duration

interface ProgressProvider {

    var progress: MutableStateFlow<Map<String, ItemProgress>>

    fun allProgress(): Map<String, ItemProgress>

    fun progressPercentRatioForId(id: String): Float

    fun progressSecondsForId(id: String): Int

    fun formattedProgressRemainingForId(id: String, duration: Duration): String

    fun fetchProgress()

    fun removeProgress(id: String, callback: (Boolean) -> Unit)

    fun postProgress(id: String, position: Int, callback: () -> Unit)

    fun clear()

    suspend fun removeContinueWatching(videoID: String)
}
