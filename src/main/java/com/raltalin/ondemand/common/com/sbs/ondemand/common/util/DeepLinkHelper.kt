/*
 * Turns an incoming deep-link Uri into a DeepLinkAction, either a play action carrying a video id
 * and resume value or a navigation action. While parsing program or series links it also sets
 * shared detail-screen state: which season tab to open and whether to show the extras tab. That
 * state lives on the singleton and persists across calls until reset() restores the defaults. The
 * state is not synchronised, so callers should read it after extractAction and call reset() once
 * it has been consumed.
 */
package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

import android.net.Uri
import java.util.Locale

object DeepLinkHelper {

    const val TV_PROGRAM = "tv-program"
    const val NEWS_PROGRAM = "news-program"
    const val SPORTS_PROGRAM = "sports-program"
    const val TV_EPISODE = "tv-episode"
    const val NEWS_EPISODE = "news-episode"
    const val SPORTS_EPISODE = "sports-episode"
    const val TV_SERIES = "tv-series"
    const val NEWS_SERIES = "news-series"
    const val SPORTS_SERIES = "sports-series"
    const val PROGRAM = "program"
    const val MOVIE = "movie"
    const val MOVIES = "movies"
    const val PAGE = "pages"
    const val COLLECTION = "collections"

    const val NAVIGATE = "navigate"
    const val PLAY = "play"
    const val WATCH = "watch"

    const val EPISODE = "episode"
    const val EXTRAS = "extras"
    const val SERIES = "series"
    const val SEASON = "season-"
    const val TVSeries = "tv-series"
    const val TVEpisode = "tvepisode"

    const val VIDEO = "video"
    private const val VIDEO_REGEX = ".*(video|movie|watch)*"
    private const val CatalogueAction_REGEX = ".*(video|movie|series|TVEpisode|program|tv-series)*.$"

    private const val URI_INDEX_CHANNEL_ID = 1

    /**
     * Detail-screen hints written as a side effect of parsing, and read elsewhere; reset() must
     * run between links or a previous link's season or extras choice carries over.
     */
    var showSeasonTabNumberOnDetailScreen = 1
    var shouldShowExtraTabOnDetailScreen = false
    var deeplink: Uri? = null

    fun reset() {
        deeplink = null
        shouldShowExtraTabOnDetailScreen = false
        showSeasonTabNumberOnDetailScreen = 1
    }

    /**
     * Entry point: a Uri that passes isPlayActionUri becomes a play action, and every other Uri
     * becomes a navigation action.
     */
    fun extractAction(uri: Uri): DeepLinkAction {
        return if (isPlayActionUri(uri)) extractPlayDeepLinkAction(uri)
        else DeepLinkNavigationAction()

    }

    private fun extractPlayDeepLinkAction(uri: Uri): DeepLinkAction {
        // A resume value of exactly "true" or "false" yields DeepLinkPlayResumeAction. Anything
        // else, including an absent or numeric value, takes the null branch: "?resume=120" gives
        // DeepLinkPlayAction with resume 120, and a missing or unparsable value gives resume 0.
        return when (uri.getQueryParameter("resume")?.toBooleanStrictOrNull()) {
            null -> {
                val playbackInfo = extractPlaybackInfo(uri)
                DeepLinkPlayAction(
                    feedId = playbackInfo.first,
                    resume = playbackInfo.second ?: 0L
                )
            }

            else -> {
                val playbackInfoResume = extractPlaybackInfoResume(uri)
                DeepLinkPlayResumeAction(
                    feedId = playbackInfoResume.first,
                    resume = playbackInfoResume.second ?: false
                )
            }

        }
    }

    private fun extractPlaybackInfo(uri: Uri): Pair<String?, Long?> {
        return extraVideoIdWithType(uri).first to uri.getQueryParameter("resume")
            ?.toLongOrNull()
    }

    private fun extractPlaybackInfoResume(uri: Uri): Pair<String?, Boolean?> {
        return extraVideoIdWithType(uri).first to uri.getQueryParameter("resume")
            ?.toBooleanStrictOrNull()
    }

    private fun extractProgramId(uri: Uri): String? {
        // For /program/abc/extras or /program/abc/season-2 the id is the segment before the last
        // one ("abc"); otherwise the last segment is used.
        return if (uri.lastPathSegment == EXTRAS || uri.lastPathSegment?.startsWith(SEASON) == true) {
            uri.pathSegments.takeLast(2).firstOrNull()
        } else uri.lastPathSegment
    }

    private fun extraVideoIdWithType(uri: Uri): Pair<String?, String?> {
        val types = arrayListOf<String>(
            MOVIE,
            VIDEO,
            TVEpisode,
            EPISODE,
            PROGRAM,
            SERIES,
            TVSeries
        )

        val pathSegments = uri.pathSegments

        // The type is the first segment whose lowercase form is in the list; if no segment
        // matches, the last segment is used, and pathSegments.last() throws when the path is
        // empty.
        var type = pathSegments.firstOrNull {
            types.contains(
                it.lowercase(Locale.ROOT)
            )
        }

        if (type == null)
            type = pathSegments.last()

        var videoId: String? = null
        when (type) {
            EPISODE, MOVIE -> {
                // For a path like /movie/title/12345 this picks "12345", the last purely numeric
                // segment.
                videoId = pathSegments.lastOrNull { it.matches("[0-9]+".toRegex()) }
            }

            PROGRAM, SERIES, TVSeries -> {
                videoId = extractProgramId(uri)
                if (pathSegments.last() == EXTRAS)
                    shouldShowExtraTabOnDetailScreen = true
                else if (pathSegments.last().startsWith(SEASON)) {
                    // "season-3" splits to "3" and selects tab 3; "season-0" or "season-x" falls
                    // back to tab 1, so the stored tab number is always at least 1.
                    val seasonNumber =
                        pathSegments.last().split("-").lastOrNull()
                    val seasonNumberValue = seasonNumber?.toIntOrNull() ?: 1
                    val seasonSelectedNumber = if (seasonNumberValue > 0) seasonNumberValue else 1
                    showSeasonTabNumberOnDetailScreen = seasonSelectedNumber
                }
            }

            VIDEO -> {
                videoId = pathSegments.firstOrNull { it.matches("[0-9]+".toRegex()) }
            }
        }

        // When no branch finds an id, the last path segment is used as the id.
        if (videoId == null) {
            videoId = pathSegments.last()
        }
        return videoId to type
    }

    private fun isPlayActionUri(uri: Uri): Boolean {
        uri.path?.let {
            if (it.matches(Regex(VIDEO_REGEX))) {
                // A path counts as a play link when its second segment is "watch" or its action
                // query parameter is "play"; a missing parameter turns into the text "null", so it
                // fails the comparison.
                return when {
                    uri.pathSegments.getOrNull(1) == WATCH -> true
                    else -> uri.getQueryParameter("action").toString() == PLAY
                }
            }
        }
        return false
    }

    private fun isCatalogueAction(uri: Uri) =
        uri.toString().matches(Regex(CatalogueAction_REGEX, RegexOption.IGNORE_CASE))


    fun linkEntity(uri: Uri) {
        // The Uri must contain an "ondemand" segment. Every occurrence is then removed; if nothing
        // else remains, uriSegments.first() throws NoSuchElementException.
        if (!uri.pathSegments.contains("ondemand")) throw IllegalArgumentException("not an ondemand uri")
        val uriSegments = uri.pathSegments.filterNot { it == "ondemand" }
        if (uriSegments.size != 1) {
            when (val format = uriSegments.first()) {
                TV_PROGRAM -> {
                    if (format.equals(TV_PROGRAM)) {

                    }
                }
                NEWS_PROGRAM -> {
                    if (format.equals(NEWS_PROGRAM)) {

                    }
                }
                SPORTS_PROGRAM -> {
                    if (format.equals(SPORTS_PROGRAM)) {

                    }
                }
                TV_EPISODE -> {
                    if (format.equals(TV_EPISODE)) {

                    }
                }
                NEWS_EPISODE -> {
                    if (format.equals(NEWS_EPISODE)) {

                    }
                }
                SPORTS_EPISODE -> {
                    if (format.equals(SPORTS_EPISODE)) {

                    }
                }
                TV_SERIES -> {
                    if (format.equals(TV_SERIES)) {

                    }
                }
                NEWS_SERIES -> {
                    if (format.equals(NEWS_SERIES)) {

                    }
                }
                SPORTS_SERIES -> {
                    if (format.equals(SPORTS_SERIES)) {

                    }
                }
                MOVIES -> {
                    if (format.equals(MOVIES)) {

                    }
                }
                PAGE -> {
                    if (format.equals(PAGE)) {

                    }
                }
                COLLECTION -> {
                    if (format.equals(COLLECTION)) {

                    }
                }
            }
        }
    }
}
