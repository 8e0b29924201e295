package com.raltalin.ondemand.android.video.cast

import android.net.Uri

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.common.images.WebImage

/**
 * An implementation of the ImagePicker class, responsible for choosing images for different
 * types of media notifications and playback controller's activity.
 */
class CustomImagePicker : ImagePicker() {

    /**
     * Selects an image from a MediaMetaData object to display for a specified image display
     * hint and for a specified media.
     *
     * @param mediaMetadata Metadata to use for the image display hint and media.
     * @param hints Image display hint.
     */
    override fun onPickImage(mediaMetadata: MediaMetadata?, hints: ImageHints): WebImage? {
        // This fallback artwork is used when there is no metadata or the metadata has no images.
        val miniImageUrl = "https://media.example/ondemand/assets/images/footer_contour.png"
        val DEFAULT_IMAGE = Uri.parse(miniImageUrl)

        if (mediaMetadata == null) return WebImage(Uri.parse(miniImageUrl))

        // hasImages() is checked first because first() and last() throw on an empty list.
        return if (mediaMetadata.hasImages()) {
            // Image types 0, 3 and 4 use the last image, all others the first
            when (hints.type) {
                0, 3, 4 -> mediaMetadata.images.last()
                else -> mediaMetadata.images.first()
            }
        } else {
            WebImage(DEFAULT_IMAGE)
        }
    }

}
