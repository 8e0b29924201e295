package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.common.AppStorage

/**
 * Unbound reference, so it needs an AppStorage receiver, e.g. ref.get(storage).
 */
private val recEndCardUsedCountRef = AppStorage::recEndCardUsedCount
