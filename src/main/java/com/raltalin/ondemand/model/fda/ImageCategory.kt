/*
 * Maps image categories to display names and back; the two lookups are not symmetric, because the
 * reverse one knows only some names and gives null for the rest.
 */
package com.raltalin.ondemand.model.fda

enum class ImageCategory {
    FULLHD,
    THUMBNAIL_HD_720,
    THUMBNAIL_LARGE,
    THUMBNAIL_FULLHD_TITLE,
    THUMBNAIL_TITLE_LARGE,
    HD720,
    POSTER_TILE,
    MOVIEPOSTER3X,
    KEY_ART,
    BANNER,
    MASK,
    ;

    companion object {
        /**
         * Each constant has its own name string; this is the only way names are produced from
         * categories.
         */
        fun getNameByImageCategory(category: ImageCategory) = when (category) {
            FULLHD -> "Thumbnail Full HD"
            THUMBNAIL_HD_720 -> "THUMBNAIL_HD_720"
            THUMBNAIL_LARGE -> "Thumbnail Large"
            THUMBNAIL_FULLHD_TITLE -> "Thumbnail Full HD With Title"
            THUMBNAIL_TITLE_LARGE -> "Thumbnail With Title Large"
            HD720 -> "Hd720"
            POSTER_TILE -> "Poster Tile"
            MOVIEPOSTER3X -> "MoviePoster 3x"
            KEY_ART -> "KEY_ART"
            BANNER -> "NAME"
            MASK -> "MASK"
        }

        /**
         * Both "Key Art" and "KEY_ART" give KEY_ART, and any unlisted name, including the strings
         * returned above for BANNER and MASK, gives null.
         */
        fun getImageCategoryByName(name: String) = when (name) {
            "Thumbnail Full HD" -> FULLHD
            "THUMBNAIL_HD_720" -> THUMBNAIL_HD_720
            "Thumbnail Large" -> THUMBNAIL_LARGE
            "Thumbnail Full HD With Title" -> THUMBNAIL_FULLHD_TITLE
            "Thumbnail With Title Large" -> THUMBNAIL_TITLE_LARGE
            "Hd720" -> HD720
            "Poster Tile" -> POSTER_TILE
            "MoviePoster 3x" -> MOVIEPOSTER3X
            "Key Art", "KEY_ART" -> KEY_ART
            else -> null
        }
    }
}
