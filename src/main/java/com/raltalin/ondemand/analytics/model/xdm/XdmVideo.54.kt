package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

// PlayNextEpisode, RecommendedEndCard, SkipIntro, SkipRecap, VideoAdHoliday, VideoAudiotrack,
// PictureInPicture and VideoSubtitle are nested classes of XdmVideo declared elsewhere in this class.
@Serializable
class XdmVideo {

    @Serializable
    data class VideoNavigationEvent(
        var playNextEpisode: PlayNextEpisode? = null,
        var recommendedEndCard: RecommendedEndCard? = null,
        var skipIntro: SkipIntro? = null,
        var skipRecap: SkipRecap? = null
    ) {
        /**
         * Each factory fills exactly one field and leaves the others null, so a single navigation
         * event describes one control: the next-episode prompt, skip intro or skip recap.
         */
        companion object {
            fun nextEpisodeCredits() = VideoNavigationEvent(playNextEpisode = PlayNextEpisode.keepWatching())
            fun nextEpisodeDisplay() = VideoNavigationEvent(playNextEpisode = PlayNextEpisode.display())
            fun nextEpisodeLapse() = VideoNavigationEvent(playNextEpisode = PlayNextEpisode.lapse())
            fun nextEpisodeTap() = VideoNavigationEvent(playNextEpisode = PlayNextEpisode.tap())

            fun skipIntroDisplay() = VideoNavigationEvent(skipIntro = SkipIntro.display())
            fun skipIntroTap() = VideoNavigationEvent(skipIntro = SkipIntro.tap())

            fun skipRecapDisplay() = VideoNavigationEvent(skipRecap = SkipRecap.display())
            fun skipRecapTap() = VideoNavigationEvent(skipRecap = SkipRecap.tap())
        }
    }

    @Serializable
    data class VideoPlayerEvent(
        var pictureInPicture: PictureInPicture? = null,
        var videoAdHoliday: VideoAdHoliday? = null,
        var videoAudiotrack: VideoAudiotrack? = null,
        var videoSubtitle: VideoSubtitle? = null
    ) {
        /**
         * Only picture-in-picture and subtitle have factories here; ad-holiday and audio-track
         * events are built through the constructor. The flag is passed to the nested type's new().
         */
        companion object {
            fun pip(on: Boolean) = VideoPlayerEvent(pictureInPicture = PictureInPicture.new(on))
            fun subtitle(on: Boolean) = VideoPlayerEvent(videoSubtitle = VideoSubtitle.new(on))
        }
    }

}
