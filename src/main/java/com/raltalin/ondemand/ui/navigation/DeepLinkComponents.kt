/*
 * Builds every URI prefix that a deep link may start with, using the custom app schemes and the
 * web schemes on the listed hosts. deepLinkPrefixes is the only public result, and it is computed
 * once when the object is first used.
 */
package com.raltalin.ondemand.ui.navigation

object DeepLinkComponents {
    private val appSchemes = listOf("sbsondemand", "ondemand")
    private val webSchemes = listOf("http", "https")

    private val appHosts = listOf("ondemand")
    private val webHosts = listOf("www.broadcaster.example", "broadcaster.example", "www.qa.broadcaster.example", "www.stg.broadcaster.example", "www.dev.broadcaster.example")

    private val webPathPrefixes = listOf("ondemand")


    // App schemes accept both the app hosts and the web host paths
    private val appLinks = appSchemes.flatMap { scheme ->
        appHosts.map { host -> "$scheme://$host" } +
                webHosts.flatMap { webHost ->
                    webPathPrefixes.map { prefix -> "$scheme://$webHost/$prefix" }
                }
    }

    /**
     * Web links use only the host-plus-path form: 2 schemes × 5 hosts × 1 prefix gives 10 entries.
     */
    private val webLinks = webSchemes.flatMap { scheme ->
        webHosts.flatMap { webHost ->
            webPathPrefixes.map { prefix -> "$scheme://$webHost/$prefix" }
        }
    }

    /**
     * App links come first: 2 schemes × (1 app host + 5 web hosts) gives 12, so the combined list
     * holds 22 prefixes.
     */
    val deepLinkPrefixes = appLinks + webLinks
}
