/*
 * Supplies media-session metadata from the stream's video item: its name as title, its title as
 * display title and its duration as a Long. The subtitle, media URI and icon URI are set to empty
 * strings. Each call builds new metadata and ignores the player argument.
 */
package com.raltalin.ondemand.common.videostream

import android.support.v4.media.MediaMetadataCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.raltalin.ondemand.common.videostream.model.VideoStreamModel

class SBSMetadataProvider(private val videoStream: VideoStreamModel) :
    MediaSessionConnector.MediaMetadataProvider {
    override fun getMetadata(player: Player): MediaMetadataCompat {
        return MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, videoStream.videoItem.name)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, videoStream.videoItem.title)
            .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "")
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "")
            .putString(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, ""
            )
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, videoStream.videoItem.duration.toLong())
            .build()
    }

}
