/*
 * Reports the viewer's playback position to a tracking URL as a form POST when playback is paused
 * while ready, after a seek, and when the player finishes. Each callback converts a player
 * position into a seconds string through the stream progress provider, then posts it on an IO
 * coroutine. Failed posts are only logged.
 */
package com.raltalin.ondemand.common.videostream

import com.raltalin.ondemand.odplayer.PlayerObserver
import au.com.raltalin.ondemand.odplayer.model.StreamProgressProvider

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.kizitonwose.time.Interval
import com.kizitonwose.time.Second
import com.kizitonwose.time.milliseconds
import com.kizitonwose.time.seconds
import com.raltalin.ondemand.common.extensions.roundDownString
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.videostream.model.VideoProgress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class VideoProgressReporter(
    val videoProgress: VideoProgress,
    val streamProgressProvider: StreamProgressProvider,
    val okHttpClient: OkHttpClient,
    val videoId: String
) : PlayerObserver {

    // Positions earlier than this are not reported
    private val minimumResumeInterval: Interval<Second> = 3.seconds

    /**
     * The provider's contentPositionMsAfter result, not the raw player position, is what gets
     * formatted into seconds and reported.
     */
    private fun positionSubstitution(fromMillis: Long): String =
        streamProgressProvider.contentPositionMsAfter(fromMillis).milliseconds.inSeconds.roundDownString()

    private fun reportProgress(listenerEventTime: AnalyticsListener.EventTime?) {
        val eventTime = listenerEventTime ?: return
        // The threshold is checked against the raw position before substitution, so 2,500 ms is
        // skipped while 3,000 ms is reported.
        if (eventTime.currentPlaybackPositionMs.milliseconds >= minimumResumeInterval) {
            val contentPositionMs = eventTime.currentPlaybackPositionMs
            val progressSeconds: String = positionSubstitution(contentPositionMs)
            // The POST runs on Dispatchers.IO because execute() blocks the calling thread until
            // the response arrives.
            GlobalScope.launch(Dispatchers.IO) {
                reportProgress(progressSeconds)
            }
        }
    }

    private suspend fun reportProgress(progressSeconds: String) = coroutineScope {
        // The form carries two fields, the video id and the progress seconds, under parameter
        // names taken from videoProgress.
        val request = Request.Builder()
            .post(
                FormBody.Builder()
                    .add(videoProgress.idParameter, videoId)
                    .add(videoProgress.progressParameter, progressSeconds)
                    .build()
            ).url(videoProgress.trackingUrl)
            .build()

        // Any exception is caught and logged, so a failed report is dropped without a retry.
        try {
            val body = okHttpClient.newCall(request).execute().body
            Logger.d("Progress response ${body?.string()}")
        } catch (exception: Exception) {
            Logger.e("Progress report failed", exception)
        }
    }

    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
        // Only a pause in the ready state reports; playing or buffering transitions do not.
        if (playWhenReady.not() && playbackState == Player.STATE_READY) {
            reportProgress(eventTime)
        }
    }

    override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
        reportProgress(eventTime)
    }

    override fun onPlayerFinished(positionMillis: Long) {
        // The finish path skips the three-second minimum, so even a very short position is
        // reported.
        val progressSeconds: String = positionSubstitution(positionMillis)
        GlobalScope.launch(Dispatchers.IO) {
            reportProgress(progressSeconds)
        }
    }
}
