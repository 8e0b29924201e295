/*
 * Turns an incoming deep-link Uri into a DeepLinkResponse, a link type plus an optional payload.
 * parseDeepLink first records a tracking code. It then lines up the path segments so the type sits
 * at index 1 and the item at index 2, maps the type through DeeplinkType.from and hands off to a
 * per-type helper. Several helpers look items up in the ConfigurationManager configuration and set
 * their type field before returning them. Unrecognised links are logged and come back as UNKNOWN.
 * lastTrackingCode is overwritten on every parse and read back through getTrackingCode.
 */
package com.raltalin.ondemand.android.util

import android.net.Uri
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.configuration.ConfigurationManager

object DeeplinkParser {

    enum class DeeplinkType(val value: String) {
        PROGRAM("program"),
        PROGRAMS("programs"),
        MOVIES("movies"),
        CHANNELS("channels"),
        FAVOURITES("favourites"),
        SEARCH("search"),
        FAQS("faqs"),
        NEWS("news"),
        SPORT("sport"),
        VIDEO("video"),
        PLAY_VIDEO("play-video"),
        WHY_LOGIN("why-login"),
        SCREENS("screens"),
        UNKNOWN("unknown deeplink type");

        companion object {
            /**
             * Returns the first constant whose value matches case-insensitively, or null; for
             * example "Movies" gives MOVIES.
             */
            infix fun from(value: String): DeeplinkType? =
                    values().firstOrNull { value.equals(it.value, ignoreCase = true) }
        }
    }

    /**
     * The type of item depends on the link: a String for program, search, video, screen and
     * why-login links, a configuration genre or channel object, or a FeedItem. Callers must cast
     * it by type.
     */
    data class DeepLinkResponse(val type: DeeplinkType,
                                val item: Any? = null)

    /**
     * Empty until a link is parsed, and also empty when neither cx_cid nor a tracking code is
     * given.
     */
    private var lastTrackingCode: String = ""
    fun getTrackingCode(): String = lastTrackingCode

    fun parseDeepLink(data: Uri, trackingCode: String?): DeepLinkResponse{
        AnalyticsManager.startLifeCycleTracking() // start analytics by deep-link
        // The cx_cid query parameter takes precedence over the trackingCode argument.
        val cxCid = data.getQueryParameter("cx_cid")
        lastTrackingCode = cxCid ?: trackingCode ?: ""
        // Screen links return at once with the last path segment, skipping the type lookup; for
        // example path /home gives SCREENS with "home".
        val segments = if (data.scheme == "sbsondemand" && data.host == "screen"){
            return responseForScreen(data.lastPathSegment)
        } else {
            // keep the type at index 1 for sbs:// links
            if (data.scheme == "sbs"){
                // A placeholder is put in front, so path segments [program, 123] become
                // [placeholder, program, 123], with the type at index 1 and the item at index 2.
                data.pathSegments.toMutableList().apply { add(0, "sbs") }
            } else {
                // For other links the first path segment is skipped; for example /x/program/123
                // gives type "program" and item "123".
                data.pathSegments.toMutableList()
            }
        }
        val typeSegment = segments.getOrNull(1)
        val itemSegment = segments.getOrNull(2)
        // A missing or unmatched type segment returns UNKNOWN at once.
        val deeplinkType: DeeplinkType = DeeplinkType.from(typeSegment ?: "") ?: run {
            Logger.e("Unable to parse deep link of type: $typeSegment")
            return DeepLinkResponse(DeeplinkType.UNKNOWN)
        }
        when(deeplinkType){
            DeeplinkType.PROGRAM -> return responseForProgram(itemSegment, deeplinkType)
            DeeplinkType.PROGRAMS -> return responseForPrograms(itemSegment, deeplinkType)
            DeeplinkType.MOVIES -> return responseForMovies(itemSegment, deeplinkType)
            DeeplinkType.CHANNELS -> return responseForChannels(itemSegment, deeplinkType)
            DeeplinkType.FAVOURITES -> return DeepLinkResponse(deeplinkType)
            DeeplinkType.SEARCH -> return responseForSearch(itemSegment, deeplinkType)
            DeeplinkType.FAQS -> return DeepLinkResponse(deeplinkType)
            DeeplinkType.NEWS -> return responseForNews(deeplinkType)
            DeeplinkType.SPORT -> return responseForSport(deeplinkType)
            // action=play turns the response into PLAY_VIDEO; a missing action becomes the text
            // "null", which falls to the plain VIDEO case.
            DeeplinkType.VIDEO -> return when(data.getQueryParameter("action") ?: "null"){
                "play" -> responseForVideo(segments, itemSegment, DeeplinkType.PLAY_VIDEO)
                else -> responseForVideo(segments, itemSegment, deeplinkType)
            }
            DeeplinkType.WHY_LOGIN -> return DeepLinkResponse(deeplinkType, "http://www.broadcaster.example/ondemand/why-login")
            else -> {
                // Reached for SCREENS, PLAY_VIDEO and UNKNOWN when their value is written directly
                // in the path, since these are produced only by the branches above.
                Logger.e("Unable to parse deep link of type: $typeSegment")
                return DeepLinkResponse(DeeplinkType.UNKNOWN)
            }
        }
    }
    /**
     * The raw item segment is passed on as the program id without checks; without it, only the
     * type is returned.
     */
    private fun responseForProgram(itemID: String?, deeplinkType: DeeplinkType): DeepLinkResponse {
        return itemID?.let {
            DeepLinkResponse(deeplinkType, itemID)
        } ?: DeepLinkResponse(deeplinkType)
    }

    /**
     * Genre names are matched with spaces turned into hyphens and case ignored, so "Drama Series"
     * matches "drama-series". No match or no configuration gives a type-only response.
     */
    private fun responseForPrograms(itemName: String?, deeplinkType: DeeplinkType): DeepLinkResponse {
        return itemName?.let {
            ConfigurationManager.getConfiguration()?.genres?.get("Programs")
                    ?.firstOrNull { item ->
                        item.name.replace(" ", "-").equals(itemName, ignoreCase = true)
                    }?.apply {
                        type = "ProgramGenre"
                    }?.let { item ->
                        DeepLinkResponse(deeplinkType, item)
                    } ?: DeepLinkResponse(deeplinkType)
        } ?: DeepLinkResponse(deeplinkType)
    }

    /**
     * Matched like programs but against "Film" genres. When nothing matches, including when there
     * is no configuration, a new FeedItem is built with the segment as id and type "collection".
     */
    private fun responseForMovies(itemName: String?, deeplinkType: DeeplinkType): DeepLinkResponse {
        return itemName?.let {
            ConfigurationManager.getConfiguration()?.genres?.get("Film")
                    ?.firstOrNull { item ->
                        item.name.replace(" ", "-").equals(itemName, ignoreCase = true)
                    }?.apply {
                        type = "FilmGenre"
                    }?.let { item ->
                        DeepLinkResponse(deeplinkType, item)
                    } ?: FeedItem().apply {
                        id = itemName
                        type = "collection"
                    }.let {
                        DeepLinkResponse(deeplinkType, it)
                    }
        } ?: DeepLinkResponse(deeplinkType)
    }

    /**
     * The channel is found by slug through getChannel, and its feedId is set from its own id.
     */
    private fun responseForChannels(channelSlug: String?, deeplinkType: DeeplinkType): DeepLinkResponse {
        return channelSlug?.let {
            ConfigurationManager.getConfiguration()?.getChannel(it)?.apply {
                feedId = id
                type = "Channel"
            }?.let { item ->
                DeepLinkResponse(deeplinkType, item)
            } ?: DeepLinkResponse(deeplinkType)
        } ?: DeepLinkResponse(deeplinkType)
    }

    /**
     * A missing query becomes an empty string, so the item is never null for search.
     */
    private fun responseForSearch(querySegment: String?, deeplinkType: DeeplinkType): DeepLinkResponse {
        return DeepLinkResponse(deeplinkType, querySegment ?: "")
    }

    /**
     * News and sport ignore the item segment and look up a fixed genre under "Programs".
     */
    private fun responseForNews(deeplinkType: DeeplinkType): DeepLinkResponse {
        return ConfigurationManager.getConfiguration()
                ?.genreItemWithName("Programs", "News and Current Affairs")
                ?.apply {
                    type = "ProgramGenre"
                }?.let {
                    DeepLinkResponse(deeplinkType, it)
                } ?: DeepLinkResponse(deeplinkType)
    }

    private fun responseForSport(deeplinkType: DeeplinkType): DeepLinkResponse {
        return ConfigurationManager.getConfiguration()
                ?.genreItemWithName("Programs", "Sport")
                ?.apply {
                    type = "ProgramGenre"
                }?.let {
                    DeepLinkResponse(deeplinkType, it)
                } ?: DeepLinkResponse(deeplinkType)
    }

    /**
     * videoType is the item segment. For "single" the segment at index 3 is used if present, so
     * [p, video, single, abc] gives "abc", while [p, video, latest] gives "latest".
     */
    private fun responseForVideo(segments: MutableList<String>, videoType: String?, deeplinkType: DeeplinkType): DeepLinkResponse {
        return videoType?.let {
            val type = if(it.equals("single", true)) segments.getOrNull(3) ?: it else it
            DeepLinkResponse(deeplinkType, type)
        } ?: DeepLinkResponse(deeplinkType)
    }

    /**
     * screen is null when the link has no path segments.
     */
    private fun responseForScreen(screen: String?): DeepLinkResponse {
        return DeepLinkResponse(DeeplinkType.SCREENS, screen)
    }
}
