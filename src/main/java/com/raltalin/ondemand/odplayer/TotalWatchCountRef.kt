/*
 * Holds a property reference to AppStorage's total watch count.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.common.AppStorage

private val totalWatchCountRef = AppStorage::totalWatchCount
