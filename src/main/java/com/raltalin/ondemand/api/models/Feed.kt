/*
 * Describes a named feed with item counts, its items and thumbnails; getThumbnailUrlWithKey looks
 * up a thumbnail URL by name.
 */
package com.raltalin.ondemand.api.models

import com.raltalin.ondemand.common.util.Logger
import java.io.Serializable

class Feed : Serializable {
    var feedClientReference: String? = null
    var name: String? = null
    var numberOfItems: Int = 0
    var totalNumberOfItems: Int = 0
    var type: String? = null

    var itemListElement: List<FeedItem> = emptyList()

    var thumbnails: List<Thumbnail> = emptyList()

    fun getThumbnailUrlWithKey(key: String): String? {
        // An empty list is only logged, so the loop finds nothing and null is returned.
        if (thumbnails.isEmpty()) {
            Logger.e("$name does not have thumbnails")
        }
        for (thumbnail in thumbnails) {
            // The first case-insensitive match wins, so key "HERO" matches a thumbnail named
            // "hero".
            if (thumbnail.name.equals(key, ignoreCase = true)) {
                return thumbnail.contentUrl
            }
        }
        return null
    }
}
