package au.com.raltalin.ondemand.odplayer

/**
 * Every method has an empty default, so implementers override only the callbacks they need;
 * positions are milliseconds.
 */
interface PlayerProgressListener {
    /**
     * Called with the current progress in milliseconds
     * @param currentProgress current progress in milliseconds
     */
    fun onTick(currentProgress: Long) { /* Not Implemented */ }

    /**
     * Triggered when the player is about to be released
     * @param positionMillis current position in milliseconds
     */
    fun onPlayerReleased(positionMillis: Long) { /* Not Implemented */ }

    /**
     * Triggered when video playing is finished
     * @param positionMillis current position in milliseconds
     */
    fun onPlayerFinished(positionMillis: Long) { /* Not Implemented */ }
}
