/*
 * Builds image and resizer URIs from fixed https hosts. url picks a host from an environment
 * string, appends the UUID as a path segment, then adds options as query parameters. resizerURL
 * wraps a source image URL in the resizer's resize path. Both go through appendOptions, which adds
 * options in array order.
 */
package com.raltalin.ondemand.images

import android.net.Uri
import java.util.UUID

object ImageURL {
    object UrlConstants {
        const val IMAGE_PR_URL = "image.pr.media.example"
        const val IMAGE_STG_URL = "image.stg.media.example"

        const val RESIZER_PR_AUTHORITY = "image-resizer.pr.media.example"
        const val RESIZER_STG_AUTHORITY = "image-resizer.stg.media.example"

        /**
         * url and resizerURL copy these builders with build().buildUpon() before appending, so the
         * shared builders stay unchanged.
         */
        val imageURL: Uri.Builder = Uri.Builder().scheme("https").authority(IMAGE_PR_URL)
        val imageURLSTG get() = Uri.Builder().scheme("https").authority(IMAGE_STG_URL)
        val resizerURL: Uri.Builder = Uri.Builder().scheme("https").authority(RESIZER_PR_AUTHORITY)
    }

    /**
     * Only "stg" and "qa" select the staging host; any other value, including the default "store",
     * yields production.
     */
    private fun imageURLBuilder(env: String): Uri.Builder {
        return if (env == "stg" || env == "qa") {
            UrlConstants.imageURLSTG
        } else {
            UrlConstants.imageURL
        }
    }

    /**
     * Appends to and returns the same builder it was given; a repeated key is added again rather
     * than replaced.
     */
    fun appendOptions(builder: Uri.Builder, options: Array<out ImageOption>): Uri.Builder {
        options.forEach { option ->
            val value = option.queryParam()
            builder.appendQueryParameter(value.first, value.second)
        }
        return builder
    }

    /**
     * imageURL goes into the query as the encoded "url" parameter; options then follow it as
     * "&key=value" pairs.
     */
    fun resizerURL(imageURL: String, vararg options: ImageOption): Uri {
        return appendOptions(
            UrlConstants.resizerURL
                .build()
                .buildUpon()
                .appendPath("resize")
                .appendQueryParameter("url", imageURL),
            options
        ).build()
    }

    fun url(id: UUID, options: Array<ImageOption>, env: String = "store"): Uri {
        return appendOptions(
            imageURLBuilder(env).build().buildUpon().appendPath(id.toString()),
            options
        ).build()
    }
}
