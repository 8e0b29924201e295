package com.raltalin.ondemand.odplayer

/**
 * Lets the host app handle player errors before the internal handler does.
 */
interface PlayerErrorDelegate {
    /**
     * Delegate for an error that the the internal player implementation of this module will handle.
     * @return true to indicate that the error has been handled, or false to fallback to the internal error handler
     */
    fun onPlayerInternalError(error: Throwable): Boolean

    fun onPlayerStopped()
}
