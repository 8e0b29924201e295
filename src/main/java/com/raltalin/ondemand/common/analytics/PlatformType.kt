/*
 * Maps the two platform kinds, mobile app and TV, to the strings analytics reporting uses for
 * each. Each getter picks its value by constant.
 */
package com.raltalin.ondemand.common.analytics

enum class PlatformType(val platform: String) {
    APP("android"),
    TV(if ("play".equals("amazon", true)) "amazonfiretv" else "androidtv");

    /**
     * Adobe reporting reuses the platform string unchanged.
     */
    val adobePlatform: String
        get() = platform

    /**
     * Only APP counts as mobile; TV and any other constant fall to false.
     */
    val isMobile: Boolean
        get() = when(this) {
            APP -> true
            else -> false
        }

    val playerName: String
        get() = when (this) {
            APP -> "ondemand:mobileapp:android:main:v3"
            TV -> if ("play".equals("amazon", true)) "ondemand:stb:amazonfiretv:main:v2"
                                    else "ondemand:stb:androidtv:main:v1"
        }

    /**
     * Conviva gets its own, longer player names, separate from playerName.
     */
    val convivaPlayerName: String
        get() = when (this) {
            APP -> "SBS On Demand ExoPlayer Mobile"
            TV -> if ("play".equals("amazon", true)) "SBS On Demand ExoPlayer Amazon Fire TV"
                                    else "SBS On Demand ExoPlayer AndroidTV"
        }
}
