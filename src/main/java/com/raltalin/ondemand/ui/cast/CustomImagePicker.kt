/*
 * Chooses the artwork for the Cast UI. It uses a fixed fallback image when there is no metadata or
 * the metadata has no images. Otherwise it takes the last image for hint types 0, 3 and 4, and the
 * first image for every other type.
 */
package com.raltalin.ondemand.ui.cast

import android.net.Uri
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.common.images.WebImage

class CustomImagePicker : ImagePicker() {

    override fun onPickImage(metadata: MediaMetadata?, hints: ImageHints): WebImage? {
        var url = Uri.parse("https://media.example/assets/images/footer_contour.png")
        if (metadata == null) {
            return WebImage(url)
        }
        // hasImages ensures the list is non-empty, so first() and last() cannot throw.
        if (metadata.hasImages()) {
            url = metadata.images
                .let {
                    when (hints.type) {
                        0 -> it.last().url
                        3 -> it.last().url
                        4 -> it.last().url
                        else -> it.first().url
                    }
                }
        }
        return WebImage(url)
    }
}
