/*
 * Renders the expandable "more info" block of the detail screen as a lazy-list item. Its text
 * fields come straight from the detail item's joined-text properties and description.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.ui.ui.detail.DetailMoreInfoView

/**
 * The expansion flag is held as a MutableState that the caller supplies. The view therefore sees
 * the caller's own holder, not a copy of its value.
 */
class DetailMoreInfoItem(
    private val detailItem: DetailItem,
    private val moreInfoExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        return DetailMoreInfoView(
            description = detailItem.description,
            subtitlesJoinedText = detailItem.subtitlesJoinedText,
            languagesJoinedText = detailItem.languagesJoinedText,
            genresJoinedText = detailItem.genresJoinedText,
            year = detailItem.year,
            countriesJoinedText = detailItem.countriesJoinedText,
            castJoinedText = detailItem.castJoinedText,
            directorJoinedText = detailItem.directorJoinedText,
            advicesJoinedText = detailItem.advicesJoinedText,
            expanded = moreInfoExpanded,
        )
    }
}
