/*
 * Builds the XDM video payload for a VideoItem and a player event. sbsMedia wraps mediaTimed,
 * which first fills the common fields from the item: ids, lowercased details, the asset reference
 * with the stored subtitle setting, and a fixed player name. It then sets one event-specific
 * marker according to the event's type. Each helper builds a fresh object on every call, so
 * payloads share no state. Only the subtitle value comes from outside the item, read from
 * AdobeAnalytics.appStorage.
 */
package com.raltalin.ondemand.analytics.model.xdm

import com.raltalin.ondemand.analytics.AdobeAnalytics
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.Pauses
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.PlayerDetails
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.PlayerSDKVersion
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.Progress10
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.Progress25
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.Progress50
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.Progress75
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.Progress95
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.Resumes
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.SbsMedia
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.Starts
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.VideoLoaded
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.VideoNavigationEvent
import com.raltalin.ondemand.analytics.model.xdm.XdmVideo.VideoPlayerEvent
import com.raltalin.ondemand.model.v3api.VideoItem

/**
 * Copies the item's metadata into a new VideoDetails, lowercasing title and programName.
 * Taxonomy-derived arrays stay null when the taxonomy or its list is missing, while genre and
 * language always become arrays, possibly empty.
 */
fun VideoItem.videoDetails(): XdmVideo.VideoDetails {
    // country is always a one-element array, falling back to an empty string when the item has
    // none. contentType gains a video: prefix, so a useType of Episode yields video:episode.
    return XdmVideo.VideoDetails().apply {
        // title
        title = this@videoDetails.name.lowercase()

        // channel
        channel = this@videoDetails.taxonomy?.channel?.map { it.name }?.toTypedArray()

        // classification
        classification = this@videoDetails.contentRating

        // country
        country = arrayOf(this@videoDetails.country?: "")

        // episodeNumber
        episodeNumber = this@videoDetails.episodeNumber.toString()

        // genre
        genre = this@videoDetails.genres.toTypedArray()

        // language
        language = this@videoDetails.inLanguage.map { it.name }.toTypedArray()

        // programName
        programName = this@videoDetails.programName?.lowercase()

        // seasonNumber
        seasonNumber = this@videoDetails.partOfSeason?.seasonNumber

        // collection
        collection = this@videoDetails.taxonomy?.collection?.map { it.name }?.toTypedArray()

        // contentType
        contentType = this@videoDetails.taxonomy?.useType?.let { "video:${it.lowercase()}" }

        // subgenre
        subgenre = this@videoDetails.taxonomy?.subGenre?.map { it.name }?.toTypedArray()

        // theme
        theme = this@videoDetails.taxonomy?.theme?.map { it.name }?.toTypedArray()

        // tone
        tone = this@videoDetails.taxonomy?.tone?.map { it.name }?.toTypedArray()
    }
}

/**
 * Uses the item's baseId as the asset id and wraps the chosen subtitle language and audio track in
 * PlayerDetails. Subtitles default to null and audio to off.
 */
fun VideoItem.primaryAssetReference(
    subtitlesLanguage: String? = null,
    audioTrackSelected: String = "off",
): XdmVideo.PrimaryAssetReference {
    return XdmVideo.PrimaryAssetReference().apply {
        id = this@primaryAssetReference.baseId
        playerDetails = PlayerDetails(
            audioTrackSelected = audioTrackSelected,
            subtitleLanguage = subtitlesLanguage
        )
    }
}

/**
 * Fills a fixed player name and player SDK name string.
 */
fun VideoItem.primaryAssetViewDetails(
    subtitlesLanguage: String? = null,
    audioTrackSelected: String = "off",
): XdmVideo.PrimaryAssetViewDetails {
    return XdmVideo.PrimaryAssetViewDetails().apply {
        playerName = "ondemand:mobileApp:android:main:v4"
        playerSDKVersion = PlayerSDKVersion(
            name = "com.google.android.exoplayer:exoplayer:2.19.1",
        )
    }
}

/**
 * Pairs pilatId with baseId as the mpx id. baseId also becomes the asset reference id, so both
 * fields carry the same value.
 */
fun VideoItem.mediaId(): XdmVideo.MediaId {
    return XdmVideo.MediaId(pilatId = pilatId, mpxId = baseId)
}

fun VideoItem.mediaTimed(event: VideoEvent?): XdmVideo.MediaTimed {
    // Re-read from shared app storage on every call, so a change shows up in the next payload
    // built.
    val locale = AdobeAnalytics.appStorage.subtitle
    return XdmVideo.MediaTimed().also { timed ->
        timed.mediaId = mediaId()

        // Common fields are set before the event switch, so every payload carries ids, media type,
        // details and asset data, even for a null event.
        timed.mediaType = "video"
        timed.videoDetails = this.videoDetails()
        timed.primaryAssetReference = this.primaryAssetReference(locale)
        // Only a SubtitlesOn event contributes a subtitle language here, and the audio track is
        // always off.
        timed.primaryAssetViewDetails = this.primaryAssetViewDetails(
            subtitlesLanguage = (event as? VideoEvent.SubtitlesOn)?.subtitleLanguage,
            audioTrackSelected = "off",
        )
        // Sets at most one marker per payload. Markers are created empty, so their presence alone
        // identifies the event. Milestone10 to Milestone95 map to the matching progress marker,
        // while plain Milestone sets nothing. Events with empty branches, such as Error, Seek,
        // Complete, the ad events or null, yield only the common fields.
        when (event) {
            is VideoEvent.Load -> {
                timed.videoLoaded = VideoLoaded()
            }
            is VideoEvent.Error -> { }
            is VideoEvent.Start -> {
                timed.starts = Starts()
            }
            is VideoEvent.Seek -> { }
            is VideoEvent.SeekComplete -> { }
            is VideoEvent.Pause -> {
                timed.pauses = Pauses()
            }
            is VideoEvent.Resume -> {
                timed.resumes = Resumes()
            }
            is VideoEvent.ChapterBreak -> {
                timed.chapterBreak = XdmVideo.ChapterBreak()
            }
            is VideoEvent.Milestone -> { /*nothing*/ }
            is VideoEvent.Milestone10 -> timed.progress10 = Progress10()
            is VideoEvent.Milestone25 -> timed.progress25 = Progress25()
            is VideoEvent.Milestone50 -> timed.progress50 = Progress50()
            is VideoEvent.Milestone75 -> timed.progress75 = Progress75()
            is VideoEvent.Milestone95 -> timed.progress95 = Progress95()
            is VideoEvent.SubtitlesOn -> {
                // Subtitle toggles and picture-in-picture changes share videoPlayerEvent, and the
                // boolean tells on from off.
                timed.videoPlayerEvent = VideoPlayerEvent.subtitle(true)
            }
            is VideoEvent.SubtitlesOff -> {
                timed.videoPlayerEvent = VideoPlayerEvent.subtitle(false)
            }
            is VideoEvent.Restart -> {
                // Restart reuses the Resumes marker, so a restart and a resume look the same in
                // the payload.
                timed.resumes = Resumes()
            }
            is VideoEvent.EnterPictureInPicture -> {
                timed.videoPlayerEvent = VideoPlayerEvent.pip(true)
            }
            is VideoEvent.ExitPictureInPicture -> {
                timed.videoPlayerEvent = VideoPlayerEvent.pip(false)
            }
            is VideoEvent.AutoPlayDisplay -> {
                // Auto-play, skip-intro and skip-recap events all write videoNavigationEvent, each
                // through its own factory for display, lapse, tap or credits.
                timed.videoNavigationEvent = VideoNavigationEvent.nextEpisodeDisplay()
            }
            is VideoEvent.AutoPlayLapse -> {
                timed.videoNavigationEvent = VideoNavigationEvent.nextEpisodeLapse()
            }
            is VideoEvent.AutoPlayTap -> {
                timed.videoNavigationEvent = VideoNavigationEvent.nextEpisodeTap()
            }
            is VideoEvent.AutoPlayCredits -> {
                timed.videoNavigationEvent = VideoNavigationEvent.nextEpisodeCredits()
            }
            is VideoEvent.SkipIntroClick -> {
                timed.videoNavigationEvent = VideoNavigationEvent.skipIntroTap()
            }
            is VideoEvent.SkipIntroDisplayed -> {
                timed.videoNavigationEvent = VideoNavigationEvent.skipIntroDisplay()
            }
            is VideoEvent.SkipRecapClick -> {
                timed.videoNavigationEvent = VideoNavigationEvent.skipRecapTap()
            }
            is VideoEvent.SkipRecapDisplayed -> {
                timed.videoNavigationEvent = VideoNavigationEvent.skipRecapDisplay()
            }
            is VideoEvent.VideoSkipForward -> {
                // Skip forward and backward get their own empty markers rather than a navigation
                // event.
                timed.videoSkipForward = XdmVideo.VideoSkipForward()
            }
            is VideoEvent.VideoSkipBackward -> {
                timed.videoSkipBackward = XdmVideo.VideoSkipBackward()
            }
            is VideoEvent.Complete -> { }
            is VideoEvent.Close -> { }
            is VideoEvent.AdBreakStarted -> { }
            is VideoEvent.AdBreakFinished -> { }
            is VideoEvent.AdStarted -> { }

            is VideoEvent.Initialize,
            is VideoEvent.LifecycleOnPause,
            is VideoEvent.AdComplete,
            is VideoEvent.AdHoliday,
            is VideoEvent.EndCardClosed,
            is VideoEvent.EndCardTapped,
            is VideoEvent.EndCardDisplay,
            is VideoEvent.EndCardCredits,
            null -> { }
        }
    }
}

/**
 * Entry point for a full payload: wraps a freshly built MediaTimed in a new SbsMedia.
 */
fun VideoItem.sbsMedia(event: VideoEvent?): SbsMedia = SbsMedia().also {
    it.mediaTimed = this.mediaTimed(event)
}
