package com.raltalin.ondemand.odplayer.model

/**
 * As a top-level const, it is inlined at compile time into each use.
 */
const val castRateLimit = 3000
