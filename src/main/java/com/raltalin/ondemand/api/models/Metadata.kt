/*
 * Holds an optional title, subtitle and image with its width and height; every field defaults to
 * null, and the two sizes come from snake_case keys.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Metadata(
    val image: String? = null,
    @SerializedName("image_height")
    val imageHeight: Int? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("image_width")
    val imageWidth: Int? = null,
    @SerializedName("title")
    val title: String? = null
) : Serializable
