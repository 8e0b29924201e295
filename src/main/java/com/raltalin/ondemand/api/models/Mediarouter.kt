/*
 * Holds a thumbnail string with its width and height, which Gson reads from thumbnail,
 * thumbnail_width and thumbnail_height keys.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Mediarouter(
    @SerializedName("thumbnail")
    val thumbnail: String,
    @SerializedName("thumbnail_width")
    val thumbnailWidth: Int,
    @SerializedName("thumbnail_height")
    val thumbnailHeight: Int
) : Serializable
