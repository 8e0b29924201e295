/*
 * Turns player callbacks into progress reports for one video, sent through the view model with the
 * video's id. Raw player positions in milliseconds pass through positionSubstitution, which asks
 * the stream progress provider for a content position and rounds it to whole seconds. Reports are
 * made on a player error, on a pause while ready, and on a backward seek or a forward seek of at
 * least 90 seconds. When playback finishes, progress is fetched instead of reported. Every report
 * runs as a coroutine on the IO dispatcher, in a scope shared by all instances.
 */
package com.raltalin.ondemand.odplayer

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.raltalin.ondemand.model.v3api.VideoProgress
import com.raltalin.ondemand.odplayer.model.StreamProgressProvider
import com.raltalin.ondemand.odplayer.model.VideoFragmentViewModel
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class VideoProgressReporter(
    val videoProgress: VideoProgress,
    val streamProgressProvider: StreamProgressProvider,
    val viewModel: VideoFragmentViewModel,
    val videoId: String
) : PlayerObserver {

    override fun onPlayerError(positionMillis: Long) {
        super.onPlayerError(positionMillis)
        // The error position is reported without the three second minimum that pauses must pass.
        positionSubstitution(positionMillis).let { positionSeconds ->
            scope.launch(Dispatchers.IO) {
                reportProgress(positionSeconds)
            }
        }
    }

    private val minimumResumeInterval = 3.seconds
    /**
     * Starts at the view model's resume position truncated to Int. isVideoResume sets it to null
     * after the first match, so no later position can match again.
     */
    private var defaultResumeTime: Int? =
        viewModel.resumePosition.toInt()

    private suspend fun fetchProgress() {
        coroutineScope {
            viewModel.fetchProgress()
        }
    }

    // True once, when playback reaches the initial resume position.
    private fun isVideoResume(eventTime: AnalyticsListener.EventTime): Boolean {
        val positionSubstitution = positionSubstitution(eventTime.currentPlaybackPositionMs)
        return defaultResumeTime
            ?.takeIf { it == positionSubstitution }
            ?.apply { defaultResumeTime = null }
            ?.let { true }
            ?: false
    }

    /**
     * Example: if the provider returns 12,600 ms, this gives 12.6 seconds, which rounds to 13.
     */
    private fun positionSubstitution(
        fromMillis: Long
    ) = streamProgressProvider
        .contentPositionMsAfter(fromMillis.toDouble())
        .milliseconds
        .toDouble(DurationUnit.SECONDS)
        .roundToInt()

    private fun reportProgress(eventTime: AnalyticsListener.EventTime?) {
        // A null event time, or a position under three seconds such as 2,999 ms, reports nothing.
        eventTime
            ?.takeIf { it.currentPlaybackPositionMs.milliseconds >= minimumResumeInterval }
            ?.currentPlaybackPositionMs
            ?.let {
                val positionSubstitution = positionSubstitution(fromMillis = it)
                scope.launch(Dispatchers.IO) { reportProgress(positionSubstitution) }
            }
    }

    override fun onAdEvent(event: AdEvent) {
        super.onAdEvent(event)
    }

    override fun onPlayerReleased(positionMillis: Long) {
        super.onPlayerReleased(positionMillis)
    }

    override fun onPlayerFinished(positionMillis: Long) {
        // Finishing only refetches progress; no final position is reported from this callback.
        scope.launch(Dispatchers.IO) {
            fetchProgress()
        }
    }

    override fun onPlayerStateChanged(
        eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {

        // Paused while ready
        if (!playWhenReady && playbackState == Player.STATE_READY) {
            reportProgress(eventTime)
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)

        // This is negative after a backward seek. inWholeSeconds truncates, so a jump from 10,000
        // ms to 99,900 ms gives 89 seconds and is not reported, while a jump to 100,000 ms gives
        // 90 and is. Discontinuities for any reason other than a seek never report.
        val fastForwardTime = newPosition.positionMs.milliseconds - oldPosition.positionMs.milliseconds
        val isFastForward = newPosition.positionMs >= oldPosition.positionMs

        // Report after seeking backwards or jumping forward by at least 90 seconds
        if (reason == Player.DISCONTINUITY_REASON_SEEK &&
            (!isFastForward || fastForwardTime.inWholeSeconds.toInt() >= 90)) {
            val positionSeconds = positionSubstitution(newPosition.positionMs)
            scope.launch(Dispatchers.IO) {
                reportProgress(positionSeconds)
            }
        }
    }

    override fun onTick(positionMillis: Long) {
        super.onTick(positionMillis)
    }

    private suspend fun reportProgress(progressSeconds: Int) {
        coroutineScope {
            viewModel.reportProgress(videoId = videoId, progressSeconds)
        }
    }

    companion object {
        private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }

        /**
         * Because it lives in the companion, one scope serves every reporter. SupervisorJob keeps
         * one failed report from cancelling the others, and the handler only prints the stack
         * trace.
         */
        val scope = CoroutineScope(
            Dispatchers.IO + SupervisorJob() + coroutineExceptionHandler
        )
    }
}
