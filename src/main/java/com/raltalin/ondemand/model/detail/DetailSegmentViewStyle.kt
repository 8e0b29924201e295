/*
 * Fixed set of seven styles that a detail segment view can take.
 */
package com.raltalin.ondemand.model.detail

enum class DetailSegmentViewStyle {
    EPISODE,
    EXTRA,
    OTHER,
    MORE_LIKE_THIS,
    YOU_MAY_ALSO_LIKE,
    SPECIAL,
    SEASON
}
