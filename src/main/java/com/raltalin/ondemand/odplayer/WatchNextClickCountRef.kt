/*
 * Holds a property reference to AppStorage's watch next click count.
 */
package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.common.AppStorage

private val watchNextClickCountRef = AppStorage::watchNextClickCount
