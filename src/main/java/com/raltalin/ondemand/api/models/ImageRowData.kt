/*
 * Bundles a row's thumbnails with optional dimensions.
 */
package com.raltalin.ondemand.api.models

data class ImageRowData(val thumbnails: List<Thumbnail>, val dimensions: Dimensions?)
