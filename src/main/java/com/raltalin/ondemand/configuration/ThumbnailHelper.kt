/*
 * Picks which named image variant to request for a content item and sizes shelf images.
 * getThumbnailKey turns screen width, row layout, item kind and content kind into one of the name
 * constants. getThumbnailUrlWithKey looks that name up in a thumbnail list, and getImageDimensions
 * works out pixel sizes from a count-across resource and an aspect ratio.
 */
package com.raltalin.ondemand.configuration

import android.content.Context
import android.util.TypedValue

import com.raltalin.ondemand.api.models.Thumbnail
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper

object ThumbnailHelper {

    /**
     * These values are compared with Thumbnail.name ignoring case, so they must match those names
     * apart from case.
     */
    const val FULL = "Full"
    const val FULL_MOBILE = "Full Mobile"
    const val THUMBNAIL = "Thumbnail"
    const val THUMBNAIL_HD = "Thumbnail HD"
    const val THUMBNAIL_LARGE = "Thumbnail Large"
    const val THUMBNAIL_SMALL = "Thumbnail Small"
    const val THUMBNAIL_WITH_TITLE_LARGE = "Thumbnail With Title Large"
    const val THUMBNAIL_WITH_TITLE_SMALL = "Thumbnail With Title Small"
    const val THUMBNAIL_WITH_TITLE_HD = "Thumbnail With Title nHD"
    const val MOVIE_POSTER = "Movie Poster"
    const val MOVIE_POSTER_2X = "Movie Poster 2x"
    const val URL = "Url"

    /**
     * Width over height, so for a 200 px wide image, 16/9 gives 112.5 px high and 0.675 gives
     * about 296 px high.
     */
    const val EPISODE_POSTER_ASPECT_RATIO = 16f/9
    const val MOVIE_POSTER_ASPECT_RATIO = 0.675f

    /**
     * The first match wins. "collection" is compared exactly, the genre kinds in any case, then
     * grid movies, then shelves by width band. For example, width 360, shelf, title-under and
     * Episode give FULL_MOBILE.
     */
    fun getThumbnailKey(smallestWidthDp: Int, rowType: String, itemType: String, contentType: String): String {
        if (itemType == "collection")
            return THUMBNAIL_LARGE

        if (itemType.equals("genre", ignoreCase = true) || itemType.equals("ProgramGenre", ignoreCase = true) || itemType.equals("FilmGenre", ignoreCase = true)) {
            return URL
        }

        if (rowType == "grid" && contentType == "Movie") {
            return MOVIE_POSTER
        } else if (smallestWidthDp < 320 && rowType == "shelf") {
            return when (itemType) {
                "movie" -> MOVIE_POSTER
                "series-title-under" -> THUMBNAIL_WITH_TITLE_SMALL
                "title-under" -> if (contentType == "TVSeries") THUMBNAIL_SMALL else THUMBNAIL
                else -> THUMBNAIL
            }
        } else if (smallestWidthDp <= 375 && rowType == "shelf") {
            return when (itemType) {
                "movie" -> MOVIE_POSTER
                "series-title-under" -> THUMBNAIL_WITH_TITLE_LARGE
                "title-under" -> if (contentType == "TVSeries") THUMBNAIL_LARGE else FULL_MOBILE
                else -> THUMBNAIL
            }
        } else if (smallestWidthDp < 600 && rowType == "shelf") {
            return when (itemType) {
                "movie" -> MOVIE_POSTER_2X
                "series-title-under" -> THUMBNAIL_WITH_TITLE_LARGE
                "title-under" -> if (contentType == "TVSeries") THUMBNAIL_LARGE else FULL_MOBILE
                else -> THUMBNAIL
            }
        } else {
            // From 600 up, the mapping is the same as in the 376 to 599 band.
            if (rowType == "shelf") {
                return when (itemType) {
                    "movie" -> MOVIE_POSTER_2X
                    "series-title-under" -> THUMBNAIL_WITH_TITLE_LARGE
                    "title-under" -> if (contentType == "TVSeries") THUMBNAIL_LARGE else FULL_MOBILE
                    else -> THUMBNAIL
                }
            }
        }

        return THUMBNAIL
    }

    fun getImageDimensions(context: Context, numberAcross : Int, edgePadding: Float, itemPadding: Float, aspectRatio: Float) : ImageSize {
        val outValue = TypedValue()
        context.resources.getValue(numberAcross, outValue, true) // resource holding the number of items across the shelf
        val heightBoundsInDp =  outValue.float

        // Calculate image width/height
        val windowWidth = Helper.getWindowWidth(context)
        // Edge padding is added once and item padding once per item. For example, with a 1080 px
        // window, 3 across and paddings of 32 and 8 px, the total is 56 px and the width is about
        // 341.3 px.
        val totalPadding = Helper.convertDpToPixel(edgePadding) + (Helper.convertDpToPixel(itemPadding) * heightBoundsInDp)
        val imageWidth = (windowWidth - totalPadding) / heightBoundsInDp
        val imageHeight = imageWidth / aspectRatio

        return ImageSize(imageWidth, imageHeight)
    }

    fun getThumbnailUrlWithKey(thumbnailList: List<Thumbnail>, key : String) : String? {
        for (thumbnail in thumbnailList) {
            // A thumbnail with a null name is skipped here.
            if (thumbnail.name?.equals(key, ignoreCase = true) == true) {
                return thumbnail.contentUrl
            }
        }

        // If no name matches, the first entry is used. An empty list gives null.
        return thumbnailList.firstOrNull()?.contentUrl
    }
}
