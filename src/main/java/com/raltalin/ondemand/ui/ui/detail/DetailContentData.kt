/*
 * Holds the values a detail screen renders for one title, from artwork and progress to joined text
 * lists and segment styles, plus a helper mapping a season number to a list position.
 */
package com.raltalin.ondemand.ui.ui.detail

import com.raltalin.ondemand.model.detail.DetailSegmentViewStyle
import com.raltalin.ondemand.model.fda.catalogue.Season

data class DetailContentData(
    val id: String?,
    val backgroundImageURL: String?,
    val progressRatio: Float,
    val progressViewTitle: String,
    val title: String,
    val firstGenre: String?,
    val metaContent: String,
    val firstLanguage: String?,
    val year: String?,
    val expiryText: String,
    val classification: String?,
    val hasCaptions: Boolean,
    val description: String,
    val subtitlesJoinedText: String,
    val languagesJoinedText: String,
    val genresJoinedText: String,
    val countriesJoinedText: String,
    val castJoinedText: String,
    val directorJoinedText: String,
    val advicesJoinedText: String,
    val trailerId: Long?,
    val isFavourited: Boolean,
    val shouldShowFavButton: Boolean,
    val segmentSections : List<DetailSegmentViewStyle>,
    val isMoive: Boolean,
    val preferSelectedIndex: Int,
    val showSeasonTabNumberOnDetailScreen: Int
) {

    // Index of the season with the preferred number; 0 when the number is 1 or less, -1 when not found.
    fun preferSelectedSeasonIndex(seasons: List<Season>, preferSelectedSeasonNumber: Int): Int {
        var index = 0
        // Numbers 1 and below return 0 without looking at the list, even when it is empty.
        if (preferSelectedSeasonNumber > 1) {
            var foundIndex = -1
            // Scans in list order; with seasons numbered 1, 2, 3 and preferred number 3, the match
            // is at index 2.
            seasons.forEach {
                if (it.seasonNumber == preferSelectedSeasonNumber) {
                    foundIndex = index
                    // The first match wins, so duplicate season numbers resolve to the earliest.
                    return foundIndex
                }
                index++
            }
            // -1 is out of range and needs checking before use as an index.
            return foundIndex
        }
        return index
    }
}
