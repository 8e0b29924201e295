package com.raltalin.ondemand.ui.explore

/**
 * Slug value used for explore requests.
 */
private const val EXPLORE_SLUG = "explore"
