package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo(
    val _sbs: Sbs
    ) {

    /**
     * Every field defaults to null, so each factory below sets exactly one of them and leaves the
     * rest null.
     */
    @Serializable
    data class VideoPlayerEvent(
        var pictureInPicture: PictureInPicture? = null,
        var videoAdHoliday: VideoAdHoliday? = null,
        var videoAudiotrack: VideoAudiotrack? = null,
        var videoSubtitle: VideoSubtitle? = null,
    ) {
        companion object {
            fun pip(on: Boolean) = VideoPlayerEvent(
                pictureInPicture = PictureInPicture.new_(on)
            )

            /**
             * Only videoSubtitle is set; the other three fields stay null.
             */
            fun subtitle(on: Boolean) = VideoPlayerEvent(
                videoSubtitle = VideoSubtitle.new_(on)
            )
        }

        @Serializable
        data class PictureInPicture(
            var turnOff: TurnOff? = null,
            var turnOn: TurnOn? = null,
        ) {
            companion object {
                // Exactly one of turnOn / turnOff is set, depending on the requested state.
                fun new_(on: Boolean) = if (on) PictureInPicture(turnOn = TurnOn()) else PictureInPicture(turnOff = TurnOff())
            }
        }

    }
}
