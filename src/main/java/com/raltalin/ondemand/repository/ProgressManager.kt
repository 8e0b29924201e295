/*
 * Holds per-item watch progress in a StateFlow keyed by item id and derives display values from
 * it. Network work runs on a shared IO scope, and the results and callbacks go to the main
 * dispatcher. Each network method first checks the stored token; when it is missing, no request is
 * made and any callback runs at once. A fetch replaces the whole map, and a failed fetch empties
 * it.
 */
package com.raltalin.ondemand.repository

import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.repository.remote.v3api.V3ProgressService
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.java.KoinJavaComponent.inject

class ProgressManager : ProgressProvider {

    companion object {
        private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
        }
        /**
         * Lives in the companion, so every instance shares it. SupervisorJob keeps one failed
         * child from cancelling the others, and the handler prints any exception that is not
         * caught.
         */
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + coroutineExceptionHandler)
    }

    private val v3ProgressService: V3ProgressService by inject(V3ProgressService::class.java)

    private val catalogueService: V3CatalogueService by inject(V3CatalogueService::class.java)

    /**
     * Maps item id to progress. The map is always replaced whole rather than changed in place, so
     * collectors see each new map.
     */
    override var progress = MutableStateFlow(mapOf<String, ItemProgress>())

    val userItemsManager: UserItemsManager by inject(UserItemsManager::class.java)

    override fun allProgress()= progress.value

    override fun clear() {
        progress.value = mutableMapOf()
    }

    override fun fetchProgress() {

        // With no token the current progress stays untouched and no request is sent.
        if (V3ProgressService.appStorage.token.isNullOrBlank()) {
            return
        }

        scope.launch {
            try {
                val response = v3ProgressService.userProgressAsync()
                withContext(Dispatchers.Main){
                    progress.value = response.all.response
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main){
                    // Any failure clears all progress.
                    progress.value = mutableMapOf()
                }
            }
        }

    }

    override fun formattedProgressRemainingForId(id: String, duration: Duration): String {
        val p = progress.value[id]
        return if (p != null) {
            // Completed items show no remaining time.
            if (p.completed == 1) {
                return ""
            }
            // Example: a 600 s duration with 150 s watched leaves 450 s, which is formatted;
            // watching to or past the duration gives "".
            val remaining = duration - p.seconds.toDuration(DurationUnit.SECONDS)
            if (remaining > Duration.ZERO) {
                Helper.formatDurationFromSeconds(remaining.toInt(DurationUnit.SECONDS))
            } else ""
        } else {
            // Items with no progress show the full duration.
            Helper.formatDurationFromSeconds(duration.toInt(DurationUnit.SECONDS))
        }
    }

    override fun postProgress(id: String, position: Int, callback: () -> Unit) {

        if (V3ProgressService.appStorage.token.isNullOrBlank()) {
            // Without a token the callback still runs, synchronously on the caller's thread.
            callback()
            return
        }

        scope.launch {
            try {
                v3ProgressService.postProgress(id, position)
            } catch (em: Throwable) {
                Logger.e(javaClass.name, em.localizedMessage ?: "")
            }
            // The callback runs on main whether or not the post failed; errors are only logged.
            launch(Dispatchers.Main) {
                callback()
            }
        }
    }

    override fun progressPercentRatioForId(id: String): Float {
        val p = progress.value[id]
        return if (p != null) {
            // percent is on a 0–100 scale. For example, 45 gives 0.45, and anything above 100 is
            // capped at 1.0.
            val r = p.percent.toDouble() / 100.0
            if (r > 1.0) 1.0f else r.toFloat()
        } else {
            0.0f
        }
    }

    override fun progressSecondsForId(id: String): Int {
        val p = progress.value[id]
        return if (p != null) {
            // Completed items report 0 seconds.
            if (p.completed == 1) {
                return 0
            }
            p.seconds
        } else {
            0
        }
    }

    override suspend fun removeContinueWatching(videoID: String) {
        if (V3ProgressService.appStorage.tokenIsEmpty()) {
            return
        }
        try {
            val response = v3ProgressService.removeFromContinueWatching(videoID = videoID)
            // Progress and user items reload only when the server confirms the removal.
            // fetchProgress launches its own coroutine, so this returns before that reload
            // finishes.
            if (response.removefromcontinuewatching.response.removed) {
                fetchProgress()
                userItemsManager.refresh(true)
            }
        } catch (em: Throwable) {
            Logger.e(javaClass.name, em.localizedMessage ?: "")
        }
    }

    override fun removeProgress(id: String, callback: (status: Boolean) -> Unit) {
        if (V3ProgressService.appStorage.tokenIsEmpty()) {
            // Without a token the callback gets false at once, on the caller's thread.
            callback(false)
            return
        }
        scope.launch {
            try {
                val response = v3ProgressService.removeProgress(videoID = id)
                // The callback runs with the returned status; if the request throws, the error is
                // logged and the callback is called with false.
                launch(Dispatchers.Main) {
                    callback(response.remove.status)
                }
            } catch (em: Throwable) {
                Logger.e(javaClass.name, em.localizedMessage ?: "")
                launch(Dispatchers.Main) {
                    callback(false)
                }
            }
        }
    }
}
