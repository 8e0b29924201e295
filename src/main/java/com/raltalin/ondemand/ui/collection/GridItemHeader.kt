/*
 * Draws a collection's title and description as one centered column header in a lazy grid cell.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.raltalin.ondemand.model.fda.catalogue.ItemCollection

/**
 * The collection is fixed at construction; invoke ignores the grid item scope it receives.
 */
class GridItemHeader(private val collection: ItemCollection) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // The two padding calls stack. The first sets top from getTopPadding() and bottom from
        // contentBottomPadding(). The second adds the side padding with a vertical value of 0.dp,
        // so the top and bottom padding stay as the first call set them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = CollectionScreenTokens.getTopPadding(),
                    bottom = CollectionScreenTokens.contentBottomPadding(),
                )
                .padding(
                    horizontal = CollectionScreenTokens.contentHorizontalPadding(),
                    vertical = 0.dp,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CollectionScreenHeader(collection.title)

            TitleDescription(collection.description)
        }
    }
}
