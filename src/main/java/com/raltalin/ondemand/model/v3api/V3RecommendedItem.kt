/*
 * Serializable recommended-item record that derives a base id from its id's last path segment and
 * turns its duration in seconds into a short label.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class V3RecommendedItem(
    val id: String,
    val contentRating: String? = null,
    val description: String = "",
    val duration: Int? = null,
    val name: String,
    val thumbnailUrl: String,
    val slug: String? = null,
    val taxonomy: VideoItem.Taxonomy,
    val inLanguage: List<NamedObject>,
    val type: String,
    val visualAids: Map<String, List<String>>,
    val thumbnails: List<V3Thumbnails>
) {
    /**
     * Text after the last slash, so "a/b/c" gives "c" and an id without a slash gives itself.
     */
    val baseID: String
        get() = id.split("/").last()

    fun toDisplayDuration(): String {
        return try {
            // A null duration gives an empty string.
            duration?.let {
                val h = duration!! / 3600
                val m = (duration!! % 3600)/60
                // 3720 seconds gives h=1, m=2, so "1h 2m"; 3600 gives "1h".
                if(h>0){
                    if (m>0)
                        "${h}h ${m}m"
                    else "${h}h"
                }else{
                   // Under 60 seconds, m is 0, so the label is "1m", never "0m".
                   if (m>0) "${m}m" else "1m"
                }
            } ?: ""
        } catch (e: NumberFormatException) {
            ""
        }
    }
}
