/*
 * Turns a navigation route into up to four nested, colon-joined analytics site sections under the
 * s:ondemand prefix. The query is dropped, the path is split on slashes, and each deeper section
 * extends the one above it.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * route is transient, so it is not serialized and must have a default.
 */
@Serializable
data class SiteSubSections(@Transient final val route: String = "") {

    var siteSubSection1 = first.trimEnd(':')

    var siteSubSection2: String = "unknown"

    var siteSubSection3: String ?= null

    var siteSubSection4: String ?= null

    // Derives the nested site sections from the path segments of the route.
    init {
        val routes = route.substringBefore("?").trim().split("/")
        // A last segment of home, as in tv/home, gives section 2 s:ondemand:home and leaves
        // sections 3 and 4 null.
        when (routes.lastOrNull()) {
            "home" -> {
                siteSubSection2 = Companion.first + "home"
            }
            else -> when (routes.size) {
                0 -> {
                    siteSubSection2 = Companion.first + "unknown"
                }
                1 -> {
                    siteSubSection2 = Companion.first + routes[0]
                }
                2 -> {
                    siteSubSection2 = Companion.first + routes[0]
                    // For the route movies/action, section 2 is s:ondemand:movies and section 3 is
                    // s:ondemand:movies:action.
                    siteSubSection3 = siteSubSection2 + ":" + routes[1]
                }
                3 -> {
                    siteSubSection2 = Companion.first + routes[0]
                    siteSubSection3 = siteSubSection2 + ":" + routes[1]
                    siteSubSection4 = siteSubSection3 + ":" + routes[2]
                }
                else -> {
                    siteSubSection2 = Companion.first + routes[0]
                    siteSubSection3 = siteSubSection2 + ":" + routes[1]
                    // With four or more segments, section 4 is the whole path, so a/b/c/d gives
                    // s:ondemand:a:b:c:d.
                    siteSubSection4 = Companion.first + (routes.joinToString(":"))
                }
            }
        }
    }

    companion object {
        val first: String  = "s:ondemand:"
    }
}
