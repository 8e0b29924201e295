/*
 * Describes the video player destination and builds concrete routes to it. The template holds a
 * video id path segment plus query values for resume position, live and movie flags, and
 * routeFromArgs fills it by text replacement.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink

import com.raltalin.ondemand.repository.ProgressManager
import com.raltalin.ondemand.repository.ProgressProvider

import org.koin.java.KoinJavaComponent

object Player : OnDemandDestination {
    override val selectedIcon = null
    override val icon = null
    override val route = "$baseRoute/{$idTypeArg}" +
            "?$resumeArg={$resumeArg}&$liveArg={$liveArg}&$movieArg={$movieArg}"
    /**
     * Deep links use routesWithArgs, whose text matches route.
     */
    override val deepLinks = DeepLinkComponents.deepLinkPrefixes
        .map { "$it/$routesWithArgs" }
        .map { uri -> navDeepLink { uriPattern = uri } }
    override val arguments = listOf(
        navArgument(idTypeArg) { type = NavType.StringType },
        navArgument(resumeArg) {
            type = NavType.LongType
        }
    )

    const val baseRoute = "video"

    const val idTypeArg = "videoId"
    const val resumeArg = "ResumePosition"
    const val liveArg = "LiveStream"
    const val movieArg = "VideoIsMovie"

    const val routesWithArgs = "$baseRoute/{$idTypeArg}" +
            "?$resumeArg={$resumeArg}&$liveArg={$liveArg}&$movieArg={$movieArg}"

    /**
     * The default progressProvider is fetched from Koin on each call that omits it, so Koin must
     * be started before such calls.
     */
    fun routeFromArgs(
        videoID: String,
        isLive: Boolean = false,
        isMovie: Boolean = false,
        progressProvider: ProgressProvider = KoinJavaComponent.get(ProgressManager::class.java),
        resumeSeconds: Int? = null,
    ) : String {
        // Get resume position
        val resumePosition = resumeSeconds ?: progressProvider.progressSecondsForId(videoID)

        // For id "abc", live true, movie false and resume 42 this yields
        // "video/abc?ResumePosition=42&LiveStream=true&VideoIsMovie=false"; the id is inserted as
        // given.
        return routesWithArgs
            .replace("{$idTypeArg}", videoID)
            .replace("{$resumeArg}", resumePosition.toString())
            .replace("{$liveArg}", isLive.toString())
            .replace("{$movieArg}", isMovie.toString())
    }

    @Composable
    override fun title(): String? {
        return null
    }
}
