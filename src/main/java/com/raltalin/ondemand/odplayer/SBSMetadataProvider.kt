/*
 * Builds media session metadata for the session connector from the stream config's video item: its
 * name becomes the title, its title the display title, and its duration the duration. The
 * subtitle, media URI and icon URI are always set to empty strings, whatever the player's state.
 */
package com.raltalin.ondemand.odplayer

import android.support.v4.media.MediaMetadataCompat

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.raltalin.ondemand.model.v3api.VideoStreamResponse

class SBSMetadataProvider(private val videoStream: VideoStreamResponse.VideoStreamConfig) : MediaSessionConnector.MediaMetadataProvider  {
    override fun getMetadata(player: Player): MediaMetadataCompat {
        val builder = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, videoStream.videoItem.name)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, videoStream.videoItem.title)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, "")
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "")
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, "")
            // toLong() drops any fractional part, and the value keeps whatever unit the video
            // item's duration uses.
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, videoStream.videoItem.duration.toLong())
        }
        return builder.build()
    }
}
