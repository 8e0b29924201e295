package com.raltalin.ondemand.ui.epg

/**
 * Login button click action
 */
object EPGActivityLoginClickAction : () -> Unit {
    /**
     * Calling this has no side effects; it is a no-op callback.
     */
    override fun invoke() {
        // Intentionally does nothing
    }
}
