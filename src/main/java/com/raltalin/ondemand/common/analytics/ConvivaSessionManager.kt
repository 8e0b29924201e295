package com.raltalin.ondemand.common.analytics

/**
 * The player's Conviva session manager, under the name the older screens import.
 */
typealias ConvivaSessionManager = com.raltalin.ondemand.odplayer.analytics.ConvivaSessionManager
