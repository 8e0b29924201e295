/*
 * Holds a property reference to AppStorage's live streams count.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.common.AppStorage

private val liveStreamsCountRef = AppStorage::liveStreamsCount
