/*
 * ProgressProvider that records nothing. The progress flow stays an empty map, and fetch, post,
 * clear and remove calls have no effect.
 */
package com.raltalin.ondemand.ui.page

import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.ProgressProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.time.Duration

object PreviewProgressProvider : ProgressProvider {
    override var progress = MutableStateFlow<Map<String, ItemProgress>>(emptyMap())

    override fun allProgress(): Map<String, ItemProgress> = emptyMap()
    override fun clear() = Unit
    override fun fetchProgress() = Unit
    override fun formattedProgressRemainingForId(id: String, duration: Duration): String = ""
    /**
     * Neither this callback nor the one in removeProgress is ever invoked.
     */
    override fun postProgress(id: String, position: Int, callback: () -> Unit) = Unit
    /**
     * Returns 0.5 for every id even though no progress entries exist, while progressSecondsForId
     * still reports 0.
     */
    override fun progressPercentRatioForId(id: String): Float = 0.5f
    override fun progressSecondsForId(id: String): Int = 0
    override suspend fun removeContinueWatching(videoID: String) = Unit
    override fun removeProgress(id: String, callback: (Boolean) -> Unit) = Unit
}
