/*
 * Turns a playback or fetch error into the title and message strings that PlayerErrorActivity
 * shows. Each when picks the first branch that matches, so a subclass branch must come before its
 * superclass to take effect. ExoPlaybackException is split again by its type into source, renderer
 * and other failures. Unmatched errors get a generic string.
 */
package com.raltalin.ondemand.odplayer

import android.content.Context
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.raltalin.ondemand.common.R
import java.io.IOException
import java.net.UnknownHostException
import retrofit2.HttpException

object ErrorHelper {
    /**
     * Order matters: UnknownHostException is an IOException, so it gets the try-again text, while
     * other IOExceptions such as a socket timeout get video_error_fetching.
     */
    fun userFacingMessageFromException(c: Context, e: Throwable): String {
        return when {
            e is UserNotAuthorizedException -> c.getString(R.string.create_free_account)
            e is ExoPlaybackException -> userFacingMessageFromExoPlaybackException(c, e)
            e is GooglePlayServicesNotAvailableException -> c.getString(R.string.google_play_services_not_available)
            e is UnknownHostException -> c.getString(R.string.video_error_fetching_try_again)
            e is IOException -> c.getString(R.string.video_error_fetching)
            e is HttpDataSource.HttpDataSourceException -> c.getString(R.string.video_error_fetching_try_again)
            e is HttpDataSource.InvalidResponseCodeException -> c.getString(R.string.video_error_unavailable)
            e is HttpDataSource.InvalidContentTypeException -> c.getString(R.string.video_problem_try_again)
            e is IllegalArgumentException -> c.getString(R.string.video_error_fetching_try_again)
            e is IOException -> c.getString(R.string.video_error_fetching_try_again)
            else -> c.getString(R.string.an_error_occurred)
        }
    }

    /**
     * Retrofit's HttpException and any IOException after the earlier branches get the
     * check-connection title; the sign-in title comes from the odplayer resources, not the common
     * ones.
     */
    fun userFacingTitleFromException(c: Context, e: Throwable): String {
        return when {
            e is UserNotAuthorizedException -> c.getString(au.com.raltalin.ondemand.odplayer.R.string.sign_in_to_watch)
            e is ExoPlaybackException -> userFacingTitleFromExoPlaybackException(c, e)
            e is GooglePlayServicesNotAvailableException -> c.getString(R.string.google_play_services_not_available)
            e is UnknownHostException -> c.getString(R.string.check_connection)
            e is HttpDataSource.HttpDataSourceException -> c.getString(R.string.check_connection)
            e is HttpDataSource.InvalidResponseCodeException -> c.getString(R.string.video_error_unavailable)
            e is HttpDataSource.InvalidContentTypeException -> c.getString(R.string.video_problem_try_again)
            e is HttpException -> c.getString(R.string.check_connection)
            e is IllegalArgumentException -> c.getString(R.string.video_error_fetching_try_again)
            e is IOException -> c.getString(R.string.check_connection)
            else -> c.getString(R.string.an_error_occurred)
        }
    }

    /**
     * sourceException is read only under TYPE_SOURCE, where ExoPlayer allows it. An HTTP
     * data-source failure gives network_problem and any other source error gives the try-again
     * text.
     */
    private fun userFacingMessageFromExoPlaybackException(c: Context, e: ExoPlaybackException): String {
        when (e.type) {
            ExoPlaybackException.TYPE_SOURCE -> {
                // IOException
                val ioException = e.sourceException
                if (ioException is HttpDataSource.HttpDataSourceException) {
                    return c.getString(R.string.network_problem)
                }
                return c.getString(R.string.video_error_fetching_try_again)
            }
            ExoPlaybackException.TYPE_RENDERER -> return c.getString(R.string.video_error_playback)
            ExoPlaybackException.TYPE_UNEXPECTED -> return c.getString(R.string.video_unknown_error_playback)
            else -> return c.getString(R.string.video_unknown_error_playback)
        }
    }

    /**
     * Same split as the message: an HTTP source failure is titled check_connection, other source
     * errors playback_error, and unexpected or unknown types share one string.
     */
    private fun userFacingTitleFromExoPlaybackException(c: Context, e: ExoPlaybackException): String {
        when (e.type) {
            ExoPlaybackException.TYPE_SOURCE -> {
                // IOException
                val ioException = e.sourceException
                if (ioException is HttpDataSource.HttpDataSourceException) {
                    return c.getString(R.string.check_connection)
                }
                return c.getString(R.string.playback_error)
            }
            ExoPlaybackException.TYPE_RENDERER -> return c.getString(R.string.video_error_playback)
            ExoPlaybackException.TYPE_UNEXPECTED -> return c.getString(R.string.video_unknown_error_playback)
            else -> return c.getString(R.string.video_unknown_error_playback)
        }
    }

}
