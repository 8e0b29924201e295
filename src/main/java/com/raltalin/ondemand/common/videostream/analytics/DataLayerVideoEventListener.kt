/*
 * Turns player progress ticks, ad events and playback-state changes into analytics video events. A
 * single Video built at construction is sent with every event, after its subtitle is refreshed
 * from the selected-subtitle preference. Construction also builds a list of tracking actions, one
 * per milestone fraction plus a combined loaded/started action. onTick then fires each enabled
 * action whose time window contains the current progress. Ad pod indexes seen in ad events decide
 * whether an ad-break end reports a chapter break, and the ended playback state reports
 * completion.
 */
package com.raltalin.ondemand.common.videostream.analytics

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import au.com.raltalin.ondemand.odplayer.PlayerObserver
import au.com.raltalin.ondemand.odplayer.model.StreamProgressProvider
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.kizitonwose.time.seconds
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.Event.VideoType
import com.raltalin.ondemand.common.analytics.Video
import com.raltalin.ondemand.common.util.PreferencesHelper

class DataLayerVideoEventListener(
    context: Context,
    progressProvider: StreamProgressProvider,
    videoInfo: Video.Info,
    videoAttribute: Video.Attribute
) : PlayerObserver {

    companion object {
        /**
         * Fractions of the adjusted stream duration; each entry becomes one one-shot tracking
         * action in the second init block.
         */
        val milestones: Map<VideoType, Float> =
            mapOf(
                VideoType.MILESTONE_25 to 0.25F,
                VideoType.MILESTONE_50 to 0.5F,
                VideoType.MILESTONE_75 to 0.75F,
                VideoType.MILESTONE_95 to 0.95F
            )
    }

    /**
     * Last pod index seen on an ad event; it starts at 0, so a break end before any pod info
     * arrives reports nothing.
     */
    private var currentAdIndex: Int = 0

    /**
     * Lazy, so the preferences are only read once the first event needs the selected subtitle.
     */
    val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    val video: Video

    init {
        video = Video(
            info = videoInfo,
            quality = Video.Quality.AUTO,
            finished = false,
            analytics = null,
            att = videoAttribute
        )
    }

    private val completeEvent = TrackingEventAction(
        atMilliseconds = 0.0,
        enabled = false,
        repeat = true,
        windowMillis = 0.0
    ) {
        video.info.videoSubtitle = PreferencesHelper.getSelectedSubtitle(sharedPreferences)
        AnalyticsManager.trackEvent(type = VideoType.COMPLETE, video = this@DataLayerVideoEventListener.video)
    }
    /**
     * Built once in the init block below and never replaced; onTick only flips the enabled flag on
     * each entry.
     */
    private var trackingEvents: List<TrackingEventAction>

    init {
        // stream position matching the end of the content
        val adjustedDuration =
            progressProvider.streamPositionMsForContentTime(videoInfo.duration.seconds.inMilliseconds.value)
        // Example: if adjustedDuration is 100000 ms, the 25% milestone passes 25000 to
        // contentPositionMsBefore, and its action fires on the first tick at or after the returned
        // time but within the 1100 ms window.
        trackingEvents = listOf(
            *milestones.map { milestone ->
                TrackingEventAction(
                    atMilliseconds = progressProvider.contentPositionMsBefore(
                        milestone.value * adjustedDuration
                    ),
                    enabled = true,
                    repeat = false,
                    windowMillis = 1.1.seconds.inMilliseconds.value
                ) {
                    video.info.videoSubtitle = PreferencesHelper.getSelectedSubtitle(sharedPreferences)
                    AnalyticsManager.trackEvent(type = milestone.key, video = this@DataLayerVideoEventListener.video)
                }
            }.toTypedArray(),
            // video loaded
            TrackingEventAction(
                atMilliseconds = progressProvider.contentPositionMsAfter(0.1),
                enabled = true,
                repeat = false,
                windowMillis = adjustedDuration
            ) {
                // video loaded
                video.info.videoSubtitle = PreferencesHelper.getSelectedSubtitle(sharedPreferences)
                // LOADED and STARTED are always sent together and in this order from one action,
                // because its window spans the whole adjusted duration.
                AnalyticsManager.trackEvent(type = VideoType.LOADED, video = this@DataLayerVideoEventListener.video)

                // video started
                video.info.videoSubtitle = PreferencesHelper.getSelectedSubtitle(sharedPreferences)
                AnalyticsManager.trackEvent(type = VideoType.STARTED, video = this@DataLayerVideoEventListener.video)
            }
        )
    }

    override fun onPlayerFinished(playerTime: Long) {
        super.onPlayerFinished(playerTime)
    }

    override fun onPlayerReleased(playerTime: Long) {
        super.onPlayerReleased(playerTime)
    }

    override fun onTick(currentProgress: Long) {
        // An action is eligible when its time is at or before currentProgress and less than
        // windowMillis behind it. With a time of 30000 and a window of 1100, ticks from 30000 to
        // 31099 fire it, and a tick at 31100 does not.
        val enabledTrackingEvents = trackingEvents.filter { it.enabled }
        val eligibleEvents = enabledTrackingEvents
            .filter { !(it.milliseconds > currentProgress) }
            .filter { currentProgress - it.milliseconds < it.windowMillis }
        eligibleEvents.forEach {
            it.action.invoke()
            // Non-repeating actions disable themselves here, so each milestone is reported at most
            // once even if several ticks land in its window.
            it.enabled = it.repeat
        }
    }

    override fun onAdEvent(adEvent: AdEvent?) {
        when (adEvent?.type) {
            // A break end reports CHAPTER_BREAK only when the last seen pod index is above 0; pod
            // index 0 sends nothing.
            AdEvent.AdEventType.AD_BREAK_ENDED -> when {
                currentAdIndex > 0 -> {
                    video.info.videoSubtitle = PreferencesHelper.getSelectedSubtitle(sharedPreferences)
                    AnalyticsManager.trackEvent(type = VideoType.CHAPTER_BREAK, video = this@DataLayerVideoEventListener.video)
                }
            }

            else -> {
                // Any other event that carries pod info updates the index, and a null event or
                // missing pod info leaves it unchanged.
                adEvent?.ad?.adPodInfo?.let {
                    currentAdIndex = it.podIndex
                }
            }
        }
    }

    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_ENDED -> {
                // video complete
                video.info.videoSubtitle = PreferencesHelper.getSelectedSubtitle(sharedPreferences)
                // COMPLETE is sent on every transition into STATE_ENDED, independent of the
                // tick-driven actions.
                AnalyticsManager.trackEvent(type = VideoType.COMPLETE, video = this@DataLayerVideoEventListener.video)

                if (completeEvent.enabled) {
                    completeEvent.apply {
                        action.invoke()
                        enabled = false
                    }
                }
            }
        }
    }
}
