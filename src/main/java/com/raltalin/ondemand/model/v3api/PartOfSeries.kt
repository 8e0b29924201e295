/*
 * Serializable series reference; baseId is derived from the last URI path segment of id.
 */
package com.raltalin.ondemand.model.v3api

import android.net.Uri
import kotlinx.serialization.Serializable

@Serializable
data class PartOfSeries(
    var id: String?,
    var name: String? = null,
    var slug: String? = null
) {
    /**
     * Null when id is null; for example, "x/y/z" gives "z".
     */
    val baseId: String?
        get() = id?.let {
            Uri.parse(it).lastPathSegment
        }
}
