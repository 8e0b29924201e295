/*
 * Collects shared string keys and identifiers plus one ratio threshold. The two internal
 * remote-config names are visible only inside this module; the rest are public.
 */
package com.raltalin.ondemand.common.util

object Constants {
    /**
     * This is the remote-config spelling of the HLS provider and differs from AKAMAI_HLS_PROVIDER.
     * The DAI name is the same string in both forms.
     */
    internal const val REMOTE_CONFIG_HLS_PROVIDER_NAME = "AkamaiHLS"
    internal const val REMOTE_CONFIG_DAI_PROVIDER_NAME = "GoogleDAIProvider"

    const val AKAMAI_HLS_PROVIDER = "AkamaiHLSProvider"
    const val GOOGLE_DAI_PROVIDER = "GoogleDAIProvider"

    /**
     * Preference key naming the stream provider to use by default, kept internal like the
     * remote-config names.
     */
    internal const val DEFAULT_PROVIDER_KEY= "default_stream_provider"
    const val DEFAULT_CAST_PROVIDER_KEY = "default_cast_provider"
    const val DEFAULT_CUSTOMER_SURVEY_KEY = "should_display_survey"
    /**
     * A fraction, not a percentage: for a 3600 s video, 3600 × 0.94 gives 3384 s.
     */
    const val maxWatchedProgressRatio = 0.94

    /**
     * Contains a space, unlike the hyphenated values below.
     */
    const val ON_SPACE_DEMAND = "on demand"

    const val PASSWORD = "password"
    const val EMAIL = "email"

    // App URLs
    const val CREATE_ACCOUNT = "create-account"
    const val ENTER_PASSWORD = "enter-password"
    const val ENTER_EMAIL = "enter-email"
    const val LOGIN = "login"
    const val MAGIC_LINK = "magic-link"
    const val SIGN_IN = "sign-in"

    // Network states
    const val CELL = "CELL"
    const val WIFI = "WIFI"
    const val LAN = "LAN"
    const val OFF = "OFF"
    const val DISCONNECTED = "DISCONNECTED"

    // Video types
    const val CATCHUP = "catchup"
    const val LIVE_STREAM = "livestream"
    const val LIVE_STREAM_ENDED = "livestream-ended"
    const val MOVIE = "movie"
    const val TV_SERIES = "tvseries"

    // Categories
    const val SEARCH = "search"
    const val MOVIE_COLLECTIONS = "movie-collections"
    const val GENRE = "genre"
    const val DETAILS = "details"
    const val COUNTDOWN = "countdown"

    /**
     * The trailing slash lets an id be appended directly, e.g. "video/" + "123" gives "video/123".
     */
    const val VIDEO_SLASH = "video/"
    const val PROGRAM_SLASH = "program/"

    const val UNKNOWN = "unknown"
    const val SETTINGS = "settings"
    const val CHANNEL="channel"
    const val CATALOGUE="catalogue"

}
