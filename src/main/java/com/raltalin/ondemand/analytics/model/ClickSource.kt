/*
 * Mutable record of a click's source title, type, row number and tile number.
 */
package com.raltalin.ondemand.analytics.model

data class ClickSource(
    var clickSourceTitle: String,
    var clickSourceType: String,
    var clickSourceRowNumber: Int,
    var clickSourceTileNumber: Int
)
