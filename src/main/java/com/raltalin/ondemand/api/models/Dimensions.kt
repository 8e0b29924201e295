package com.raltalin.ondemand.api.models

/**
 * Pixel size of an image row; either side may be absent.
 */
data class Dimensions(val width: Int? = null, val height: Int? = null)
