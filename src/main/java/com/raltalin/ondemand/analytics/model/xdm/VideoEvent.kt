/*
 * Models each video playback and player UI analytics action as its own type, and each type fixes
 * the event name it hands to XdmEvent. Because the constructor is private, only the nested classes
 * can extend VideoEvent, so a when over a VideoEvent can cover every case without an else branch.
 * Subclasses that take an item override the item property. Those that don't (Initialize, Seek,
 * SeekComplete, AdStarted, AdComplete) leave it at the null default. VideoEventType is nested but
 * extends XdmEvent directly, so it is not a VideoEvent.
 */
package com.raltalin.ondemand.analytics.model.xdm

import android.content.Context
import au.com.weltazo.oztamservice.WeltaZoService
import com.raltalin.ondemand.model.v3api.Weltazo
import com.raltalin.ondemand.model.v3api.VideoItem

/**
 * Kotlin class to represent XDM Video Events.
 *
 * Wraps values from [XdmEvent] in a distinct type to represent only XDM values related to [VideoItem]s.
 *
 * Also provides a series of data classes so that instances encapsulate the values passed to XDM events.
 */
sealed class VideoEvent private constructor(event: String, override val item: VideoItem? = null) :
    XdmEvent(event), VideoItemEvent {

    /**
     * Wraps an existing [XdmEvent] under its own value.
     */
    class VideoEventType(event: XdmEvent) : XdmEvent(event.value)

    /**
     * Load and Restart accept a null context, while Initialize and Start require one. As data
     * classes, two events are equal only when every constructor value is equal, including context,
     * weltazo and callback.
     */
    data class Load(val context: Context?, override val item: VideoItem?, val weltazo: Weltazo) :
        VideoEvent("videoLoaded")

    data class Initialize(val context: Context) :
        VideoEvent("videoInitialize")

    data class Start(val context: Context, override val item: VideoItem?, val callback: WeltaZoService.WeltaZoCallback) :
        VideoEvent("videoStarted")

    /**
     * Restart combines the weltazo of Load with the callback of Start. isPictureInPicture also
     * takes part in equality and hashing, so two restarts that differ only in that flag are
     * unequal.
     */
    data class Restart(
        val context: Context?,
        override val item: VideoItem?,
        val weltazo: Weltazo,
        val callback: WeltaZoService.WeltaZoCallback,
        val isPictureInPicture: Boolean
    ) : VideoEvent("videoRestart")

    data class Resume(override val item: VideoItem?) : VideoEvent("videoResume")

    data class Pause(override val item: VideoItem?) : VideoEvent("videoPause")

    data class Close(override val item: VideoItem?) : VideoEvent("videoClose")

    data class Complete(override val item: VideoItem?) : VideoEvent("videoComplete")

    /**
     * fatal and error are independent, so an error event can carry a null throwable whether or not
     * it is fatal.
     */
    data class Error(val fatal: Boolean, override val item: VideoItem?, val error: Throwable?) :
        VideoEvent("videoError")

    /**
     * Each milestone type has its own event name, and all of them carry the same kind of location
     * value, which is stored unchanged.
     */
    data class Milestone(override val item: VideoItem?, val location: Float) :
        VideoEvent("videoMilestone")

    data class Milestone10(override val item: VideoItem?, val location: Float) :
        VideoEvent("videoMilestone10")

    data class Milestone25(override val item: VideoItem?, val location: Float) :
        VideoEvent("videoMilestone25")

    data class Milestone50(override val item: VideoItem?, val location: Float) :
        VideoEvent("videoMilestone50")

    data class Milestone75(override val item: VideoItem?, val location: Float) :
        VideoEvent("videoMilestone75")

    data class Milestone95(override val item: VideoItem?, val location: Float) :
        VideoEvent("videoMilestone95")

    /**
     * Seek and SeekComplete carry only a playback position in milliseconds and no item, so item
     * stays null for them.
     */
    data class Seek(val currentPlaybackPositionMs: Long) : VideoEvent("videoSeek")

    data class SeekComplete(val currentPlaybackPositionMs: Long) : VideoEvent("seek_complete")

    /**
     * The ad start and ad complete events carry a required context and no item.
     */
    data class AdStarted(val context: Context) : VideoEvent("ad_started")

    data class AutoPlayDisplay(override val item: VideoItem?) : VideoEvent("playNextEpisode_display")

    data class AutoPlayLapse(override val item: VideoItem?) : VideoEvent("playNextEpisode_lapse")

    data class AutoPlayTap(override val item: VideoItem?) : VideoEvent("playNextEpisode_tap")

    data class SkipIntroDisplayed(override val item: VideoItem?) :
        VideoEvent("skipIntro_display")

    data class SkipIntroClick(override val item: VideoItem?) : VideoEvent("skipIntro_tap")

    data class SkipRecapDisplayed(override val item: VideoItem?) :
        VideoEvent("skipRecap_display")

    data class SkipRecapClick(override val item: VideoItem?) : VideoEvent("skipRecap_tap")

    data class AutoPlayCredits(override val item: VideoItem?) : VideoEvent("videoAutoPlayCredits")

    data class AdComplete(val context: Context) : VideoEvent("ad_complete")

    data class EnterPictureInPicture(override val item: VideoItem?) :
        VideoEvent("pictureInPicture_turnOn")

    data class ExitPictureInPicture(override val item: VideoItem?) :
        VideoEvent("pictureInPicture_turnOff")

    /**
     * Unlike most events here, the skip events require a non-null item, so a caller must have a
     * VideoItem in hand to build one.
     */
    data class VideoSkipForward(override val item: VideoItem) : VideoEvent("videoSkipForward")

    data class VideoSkipBackward(override val item: VideoItem) : VideoEvent("videoSkipBackward")

    /**
     * This event name, and the end-card names below, are passed as given, without the video prefix
     * that many other events use.
     */
    data class LifecycleOnPause(override val item: VideoItem?) : VideoEvent("BACKGROUND")

    data class AdBreakStarted(override val item: VideoItem?) : VideoEvent("ad_break_started")

    data class ChapterBreak(override val item: VideoItem?) : VideoEvent("videoChapterBreak")

    data class AdBreakFinished(override val item: VideoItem?) :
        VideoEvent("ad_break_finished")

    data class AdHoliday(override val item: VideoItem?) :
        VideoEvent("videoAdHoliday_autoSkip")

    /**
     * subtitleLanguage defaults to null and is a var, so it can be set after construction. It is
     * part of equals and hashCode, so changing it changes how the event compares with other
     * instances.
     */
    data class SubtitlesOn(override val item: VideoItem?, var subtitleLanguage: String? = null) :
        VideoEvent("videoSubtitle_On")

    data class SubtitlesOff(override val item: VideoItem?) : VideoEvent("videoSubtitle_Off")

    data class EndCardDisplay(override val item: VideoItem?) :
        VideoEvent("DISPLAYED")

    data class EndCardTapped(override val item: VideoItem?) :
        VideoEvent("TAP")

    data class EndCardClosed(override val item: VideoItem?) :
        VideoEvent("CLOSED")

    /**
     * The four end-card events differ only in their event name, and each holds just the item.
     */
    data class EndCardCredits(override val item: VideoItem?) :
        VideoEvent("CREDITS")
}
