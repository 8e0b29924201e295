/*
 * Turns a thrown exception into a localized message for the user. The public method checks the
 * exception's type in order and passes playback exceptions to a helper that switches on their
 * error type. Anything that matches no branch gets a generic error message.
 */
package com.raltalin.ondemand.common.util

import android.content.Context
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.raltalin.ondemand.common.R
import java.io.IOException

object ErrorHelper {

    /**
     * The first branch whose type matches wins, so IOException only catches I/O failures that no
     * earlier branch matched.
     */
    fun userFacingMessageFromException(c: Context, e: Throwable): String =
        when (e) {
            is ExoPlaybackException ->
                userFacingMessageFromExoPlaybackException(c, e)
            is GooglePlayServicesNotAvailableException ->
                c.getString(R.string.google_play_services_not_available)
            is HttpDataSource.HttpDataSourceException ->
                c.getString(R.string.video_error_fetching)
            is HttpDataSource.InvalidResponseCodeException ->
                c.getString(R.string.video_error_unavailable)
            is HttpDataSource.InvalidContentTypeException ->
                c.getString(R.string.video_problem_try_again)
            is IllegalArgumentException ->
                c.getString(R.string.video_error_fetching_try_again)
            is IOException ->
                c.getString(R.string.video_error_fetching)
            else ->
                c.getString(R.string.an_error_occurred)
        }

    private fun userFacingMessageFromExoPlaybackException(c: Context, e: ExoPlaybackException) =
        when (e.type) {
            // Source errors are failures to load media, so they get the same fetching message as
            // network I/O errors.
            ExoPlaybackException.TYPE_SOURCE ->
                c.getString(R.string.video_error_fetching)
            ExoPlaybackException.TYPE_RENDERER ->
                c.getString(R.string.video_error_playback)
            // Unexpected errors and any unlisted type code both get the unknown-playback message.
            ExoPlaybackException.TYPE_UNEXPECTED ->
                c.getString(R.string.video_unknown_error_playback)
            else ->
                c.getString(R.string.video_unknown_error_playback)
        }
}
