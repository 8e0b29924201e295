package au.com.raltalin.ondemand.odplayer

/**
 * Host-supplied hooks for internal player errors and for the player stopping.
 */
interface PlayerErrorDelegate {

    /**
     * Indicates that the internal Exoplayer has encountered an error.
     *
     * @param error the error, of type Throwable
     *
     * @return true if handled, false if not
     */
    fun onPlayerInternalError(error: Throwable): Boolean

    /**
     * Called when the player has stopped.
     */
    fun onPlayerStopped()
}
