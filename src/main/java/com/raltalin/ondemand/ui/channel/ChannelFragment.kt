package com.raltalin.ondemand.ui.channel

/**
 * Half a second when passed to Android animation APIs, which count in milliseconds.
 */
private const val ANIMATION_DURATION = 500L
