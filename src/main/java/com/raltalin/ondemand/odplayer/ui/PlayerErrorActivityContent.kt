/*
 * Wraps a PlayerErrorActivity as a composable lambda that reads its title, message and
 * small_layout extras. Missing text falls back to string resources, and finish is passed to
 * ErrorView as the back action.
 */
package com.raltalin.ondemand.odplayer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import au.com.raltalin.ondemand.odplayer.R

internal class PlayerErrorActivityContent (private val activity: PlayerErrorActivity) :
        @Composable () -> Unit {

    @Composable override fun invoke() {
        val errorTitle = activity.intent.getStringExtra("error_title")
            ?: stringResource(R.string.player_error_title)
        val errorDesc = activity.intent.getStringExtra("error_message")
            ?: activity.getString(com.raltalin.ondemand.common.R.string.video_unknown_error_playback)
        // A missing small_layout extra gives the full layout.
        val smallLayout = activity.intent.getBooleanExtra("small_layout", false)

        ErrorView(errorTitle, errorDesc, smallLayout) { activity.finish() }
    }
}
