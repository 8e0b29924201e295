package com.raltalin.ondemand.odplayer

/**
 * All callbacks have empty defaults, so implementers override only what they need. Every position
 * is in milliseconds.
 */
interface PlayerProgressListener {
    /**
     * Notify Player progress update.
     *
     * @param currentProgress Current playback progress position in millis.
     */
    fun onTick(currentProgress: Long) {
        // Left unimplemented by default
    }

    /**
     * Notify that player wants to show errors.
     *
     * @param positionMillis Current playback progress position in millis.
     */
    fun onPlayerError(positionMillis: Long) {
        // Left unimplemented by default
    }

    /**
     * Notify that player wants to close.
     *
     * @param positionMillis Current playback progress position in millis.
     */
    fun onPlayerFinished(positionMillis: Long) {
        // Left unimplemented by default
    }

    /**
     * Called when Exo player has been stopped/released
     */
    fun onPlayerReleased(positionMillis: Long) {
        // Left unimplemented by default
    }
}
