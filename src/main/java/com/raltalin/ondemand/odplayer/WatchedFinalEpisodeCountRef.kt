/*
 * Holds a property reference to AppStorage's watched final episode count.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.common.AppStorage

private val watchedFinalEpisodeCountRef = AppStorage::watchedFinalEpisodeCount
