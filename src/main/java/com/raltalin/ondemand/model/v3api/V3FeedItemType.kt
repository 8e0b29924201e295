/*
 * Names five feed item kinds: movie, TV series, clip, one-off and episode.
 */
package com.raltalin.ondemand.model.v3api

enum class V3FeedItemType {
    Movie, TVSeries, Clip, OneOff, Episode
}
