package com.raltalin.ondemand.odplayer

/**
 * Callback notified when the player's subtitle track changes
 */
interface PlayerSubtitleUpdateCallback {

    /**
     * The name of the subtitle track that the player has been changed to.
     */
    fun subtitleUpdatedTo(subtitle: String)
}
