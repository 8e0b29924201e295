/*
 * Fetches a video stream, gives it a default progress-recording endpoint when it has none, and
 * starts the player on the main dispatcher only while the coroutine is active and the activity is
 * not finishing. Fetch failures are logged and then either passed to onPlayerInternalError or
 * reported to Conviva. IMA ad events become Conviva ad start and end calls. The live-stream
 * listener also forwards every event to Weltazo, resumes content and releases the ad manager. A
 * countdown timer closes the still-watching dialog and finishes the activity when it runs out.
 */
package com.raltalin.ondemand.common.videostream

import android.net.Uri
import android.os.CountDownTimer
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import au.com.raltalin.ondemand.odplayer.SBSPlayer
import au.com.raltalin.ondemand.odplayer.ima.IMAAdManager
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.kizitonwose.time.milliseconds
import com.raltalin.ondemand.common.analytics.ConvivaSessionManager
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.videostream.analytics.WeltazoPlaybackListener
import com.raltalin.ondemand.common.videostream.model.VideoProgress
import com.raltalin.ondemand.common.videostream.model.VideoStreamModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Converts the millisecond position from epochTimeListener to seconds and drops the fraction
 * through the Long cast, so 12,345 ms gives 12.0.
 */
private object EpochTimeSeconds : Function0<Double> {
    override fun invoke(): Double {
        val milseconds = BaseVideoStreamActivity.epochTimeListener.contentPositionMsAfter(0.0).milliseconds
        return milseconds.inSeconds.value.toLong().toDouble()
    }
}

abstract class BaseVideoStreamActivity : AppCompatActivity() {
    /**
     * Audio manager and Conviva setup run before the fetch, so they happen even when fetching
     * fails.
     */
    private suspend fun loadVideoStream(scope: CoroutineScope, uri: String, mainContentPosition: Long) {
        updateAudioManager()
        startConviva()

        try {
            val newVideoStream = fetchStream(uri)
            // The default endpoint keeps only the scheme and host of getVideoStreamUrl(); its path
            // and query are fixed, and it starts with an empty map.
            if (newVideoStream.videoProgress == null) {
                val videoUri = Uri.parse(getVideoStreamUrl())
                val progressUrl = "${videoUri.scheme}://${videoUri.host}/api/v3/video_progress/record?context=androidtv&device=tv&version=1.0.0"
                newVideoStream.videoProgress = VideoProgress(progressUrl, hashMapOf())
            }

            // Checked again on Main: if the scope was cancelled or the activity began finishing
            // during the fetch, no player is created.
            scope.launch(Dispatchers.Main) {
                if (isActive && !isFinishing) {
                    startNewPlayerFromStream(newVideoStream, mainContentPosition)
                }
            }

        } catch (e: Exception) {
            // When the activity is gone or the scope is cancelled, the error only reaches Conviva.
            scope.launch(Dispatchers.Main) {
                Logger.e(e.localizedMessage ?: "startVideoStream Error", e)
                if (isActive && !isFinishing) {
                    onPlayerInternalError(e)
                } else {
                    // Report the error to conviva.
                    ConvivaSessionManager.reportError(e.localizedMessage ?: "Player internal error")
                }
            }
        }
    }

    /**
     * Once the scope is cancelled the next stream is not started.
     */
    private suspend fun launchWatchNextStream(scope: CoroutineScope, uri: String) {
        if (!scope.isActive) {
            return
        }
        startVideoStream(uri)
    }

    /**
     * An ad break starts at the pod's first ad (adPosition 1), with true passed only for pod index
     * 0. It ends when the completed ad's position equals totalAds, as with ad 3 of 3. Missing pod
     * info makes both values null, which compare equal, so adEnd still runs.
     */
    private object AdProgressListener : AdEvent.AdEventListener {
        override fun onAdEvent(adEvent: AdEvent?) {
            when (adEvent?.type) {
                AdEvent.AdEventType.STARTED -> {
                    if (adEvent?.ad?.adPodInfo?.adPosition == 1) {
                        ConvivaSessionManager.adStart(adEvent?.ad?.adPodInfo?.podIndex == 0)
                    }
                }

                AdEvent.AdEventType.COMPLETED -> {
                    val position = adEvent?.ad?.adPodInfo?.adPosition
                    val totalAd = adEvent?.ad?.adPodInfo?.totalAds
                    if (position == totalAd) {
                        ConvivaSessionManager.adEnd()
                    }
                }
                else -> {}
            }
        }

    }

    /**
     * Live stream ads: every event goes to Weltazo first, then each ad is reported to Conviva on its
     * own.
     */
    private class PlayLiveStreamAdListener(
        private val imaAdManager: IMAAdManager,
        private val weltazoPlaybackListener: WeltazoPlaybackListener?,
        private val contentUrl: String,
        private val player: SBSPlayer,
        private val adTagPlaylistUrl: String,
    ) :
        AdEvent.AdEventListener {
        /**
         * Weltazo receives every event, null included, before Conviva. Unlike the per-pod listener
         * above, each single ad start or completion is reported. Content resume calls the
         * manager's stream callback, if one is set, with the content URL and player.
         */
        override fun onAdEvent(adEvent: AdEvent?) {
            weltazoPlaybackListener?.onAdEvent(adEvent)
            when (adEvent?.type) {
                AdEvent.AdEventType.STARTED -> {
                    ConvivaSessionManager.adStart(true)
                }

                AdEvent.AdEventType.COMPLETED -> {
                    ConvivaSessionManager.adEnd()
                }

                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                    imaAdManager.initalizeStreamCallback?.invoke(contentUrl, player)
                }

                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    imaAdManager.release()
                }
                else -> {}
            }
        }

    }

    /**
     * Handles the confirm still watching timer
     */
    private class ConfirmStillWatchingTimer(
        private val activity: BaseVideoStreamActivity,
        private val alert: AlertDialog,
        startTime: Long,
        interval: Long,
    ) :
        CountDownTimer(startTime, interval) {
        /**
         * Nothing happens per tick; only the end of the countdown has an effect.
         */
        override fun onTick(millisUntilFinished: Long) {
        }

        /**
         * The dialog is dismissed before the activity that shows it is finished.
         */
        override fun onFinish() {
            //Dismiss the dialog
            alert.dismiss()

            //Finish activity
            activity.finish()
        }
    }
}
