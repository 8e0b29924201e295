/*
 * Renders a catalogue section as a header followed by a wrapping grid of cards, each sized from
 * the current screen width. Header and card taps both go to navigationActions with an analytics
 * click source. That click source carries the section title, lowercased with spaces turned into
 * hyphens, and the row index. A preview wraps the section in a Scaffold with empty navigation
 * actions.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.cards.CatalogueCard
import com.raltalin.ondemand.ui.navigation.NavigationActions

/**
 * The index is the section's row position on the page and becomes clickSourceRowNumber in every
 * click source, while progress and favourites pass through unchanged to each card.
 */
@Composable
fun PageGridSection(
    section: ItemCollection,
    index: Int,
    allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    modifier: Modifier = Modifier,
    navigationActions: NavigationActions,
) {
    // This spacer is emitted before the Column, so it belongs to the caller's layout rather than
    // the section's own padded Column.
    Spacer(Modifier.height(PageListTokens.ShelfPadding()))

    val config = LocalConfiguration.current
    // screenWidthDp is an Int, so the card width uses integer division: a 360dp screen gives (360
    // - 24) / 2 = 168dp, and 361dp also gives 168dp.
    val screenWidth = config.screenWidthDp
    val screenHPadding = 12.dp
    val gridSpacing = 8.dp
    // Two cards per row, after 12dp of horizontal padding on each side
    val cardWidth = (screenWidth - 24) / 2

    Column(
        modifier = modifier.padding(horizontal = gridSpacing),
        verticalArrangement = Arrangement.Top,
    ) {
        // The header hands back a label, which is sent as the navigation target with a ViewAll
        // click source and no tile number.
        SectionRowHeader(
            section = section,
            index = index,
            onClickSection = { label ->
                navigationActions.navigationRequest(
                    label,
                    XdMClickSource(
                        clickSourceTitle = section.title.lowercase().replace(" ", "-"),
                        clickSourceType = XdMClickSource.XdmClickSourceType.ViewAll.value,
                        clickSourceRowNumber = index.toString(),
                        clickSourceTileNumber = null
                    )
                )
            }
        )

        Spacer(Modifier.height(gridSpacing))

        FlowRow(
            modifier = Modifier,
            mainAxisSpacing = gridSpacing,
            crossAxisSpacing = gridSpacing,
        ) {
            // itemIndex is zero-based, so the first card reports tile number "0", and FlowRow
            // starts a new row when the next fixed-width card does not fit.
            section.items.forEachIndexed { itemIndex, item ->
                CatalogueCard(
                    item,
                    allProgress,
                    favouritesList,
                    modifier = Modifier
                        .width(cardWidth.dp)
                        .clickable {
                            navigationActions.onSelectItemAction(
                                item, XdMClickSource(
                                    clickSourceTitle = section.title.lowercase().replace(" ", "-"),
                                    clickSourceType = XdMClickSource.XdmClickSourceType.Carousel.value,
                                    clickSourceRowNumber = index.toString(),
                                    clickSourceTileNumber = itemIndex.toString()
                                )
                            )
                        },
                    displayType = section.displayType,
                    false,
                )
            }
        }
    }
}

@Preview(name = "grid section")
@Composable
fun GridSection_Preview(
    @PreviewParameter(SectionPreviewProvider::class) section: ItemCollection,
) {
    // The Scaffold's inner padding goes in through the modifier, ahead of the Column's own
    // horizontal padding.
    Scaffold { innerPadding ->
        PageGridSection(
            section = section,
            index = 0,
            modifier = Modifier.padding(innerPadding),
            navigationActions = NavigationActions.empty
        )
    }
}
