package com.raltalin.ondemand.configuration

/**
 * An image's size in pixels, as ThumbnailHelper.getImageDimensions works it out.
 */
data class ImageSize(val width: Float, val height: Float)
