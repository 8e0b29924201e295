/*
 * A callback that ignores the video item and weltazo it receives. It logs a trace and sets the
 * shared flag recording that picture-in-picture was entered.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.analytics.receiver.PictureInPictureManager
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.v3api.Weltazo
import com.raltalin.ondemand.model.v3api.VideoItem

object StartPictureInPictureCallback : (VideoItem, Weltazo) -> Unit {

    override fun invoke(videoItem: VideoItem, weltazo: Weltazo) {
        Logger.d("Video TRACE: onResume - restart weltazo")
        PictureInPictureManager.enteredPictureInpicture = true
    }
}
