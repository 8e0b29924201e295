/*
 * Holds a property reference to AppStorage's movies watched count.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.common.AppStorage

private val moviesWatchedCountRef = AppStorage::moviesWatchedCount
