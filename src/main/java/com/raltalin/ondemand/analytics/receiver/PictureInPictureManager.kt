package com.raltalin.ondemand.analytics.receiver

object PictureInPictureManager {
    /**
     * Read by WeltazoReceiver to keep live playback running when the activity pauses into
     * picture-in-picture.
     */
    var enteredPictureInpicture: Boolean = false
}
