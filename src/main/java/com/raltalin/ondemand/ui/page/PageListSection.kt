/*
 * Renders a catalogue collection as a vertical list: a header that opens the whole section, then
 * one row per item pairing a catalogue card with a text cheek. Taps and long presses are routed to
 * NavigationActions. Header taps and item taps also carry an analytics click source built from the
 * section's title, its position on the page and the tile position. A preview renders the list at
 * phone size with collections from SectionPreviewProvider.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource.XdmClickSourceType
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.cards.CardCheek
import com.raltalin.ondemand.ui.cards.CatalogueCard
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.theme.SBSColour

/**
 * Index is the section's position on the page and becomes the analytics row number; allProgress
 * and favouritesList are passed unchanged to every card and may stay null.
 */
@Composable
fun PageListSection(
    section: ItemCollection,
    index: Int,
    modifier: Modifier = Modifier,
    allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    navigationActions: NavigationActions
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header's request is forwarded tagged ViewAll with tile number 0, so a section titled
        // "Top Picks" at index 3 reports title "top-picks", row "3", tile "0".
        SectionRowHeader(
            section = section,
            index = index,
            modifier = Modifier
                .padding(start = ListSectionTokens.horizontalPadding)
                .padding(bottom = ListSectionTokens.verticalSpace),
            onClickSection = {
                navigationActions.navigationRequest(it, section.clickSource(index, XdmClickSourceType.ViewAll, 0))
            }
        )

        // SpacedBy puts the vertical gap only between rows, not above the first or below the last,
        // and an empty item list leaves just the header.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(ListSectionTokens.verticalSpace),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ItemIndex is zero-based and becomes the tile number. Padding comes before
            // background, so the side gutters stay uncoloured and outside the click area. A long
            // press sends the item, a continue-watching flag and the section's display type
            // instead of a click source.
            section.items.forEachIndexed { itemIndex, item ->
                Row(
                    modifier = Modifier
                        .padding(horizontal = ListSectionTokens.horizontalPadding)
                        .background(SBSColour.secondaryBackground)
                        .combinedClickable(
                            onClick = {
                                navigationActions.onSelectItemAction(
                                    item,
                                    section.clickSource(index, XdmClickSourceType.Carousel, itemIndex)
                                )
                            },
                            onLongClick = {
                                navigationActions.onContextMenuAction(
                                    item,
                                    section.entityType == ItemCollection.EntityType.CONTINUE_WATCHING,
                                    section.displayType
                                )
                            }
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weights 0.4 and 0.6 split the row's width between card and text, and the
                    // card is drawn with DisplayType.EMPTY rather than the section's own display
                    // type.
                    CatalogueCard(
                        item = item,
                        modifier = Modifier
                            .weight(0.4f, true)
                            .padding(end = ListSectionTokens.horizontalPadding * 2),
                        displayType = DisplayType.EMPTY,
                        allProgress = allProgress,
                        favouritesList = favouritesList
                    )
                    // The subtitle is the first genre, or an empty string when genres is null or
                    // empty.
                    CardCheek(
                        title = item.title,
                        subtitle = item.genres?.firstOrNull() ?: "",
                        type = item.contentDescription,
                        modifier = Modifier.weight(0.6f, true)
                    )
                }
            }
        }
    }
}

// Analytics click source: the section title in lower-case kebab form plus row and tile positions.
private fun ItemCollection.clickSource(index: Int, type: XdmClickSourceType, itemIndex: Int) = XdMClickSource(
    clickSourceTitle = title.lowercase().replace(" ", "-"),
    clickSourceType = type.value,
    clickSourceRowNumber = "$index",
    clickSourceTileNumber = "$itemIndex"
)

/**
 * A 411 by 667 dp phone-sized frame on a black background, grouped under "List".
 */
@Preview(
    widthDp = 411,
    heightDp = 667,
    backgroundColor = 0xFF000000,
    group = "List",
)
@Composable
fun PageListSection_Preview(
    @PreviewParameter(provider = SectionPreviewProvider::class) section: ItemCollection
) {
    // Uses row index 0 and NavigationActions.empty, leaving progress and favourites null.
    PageListSection(section, 0, navigationActions = NavigationActions.empty)
}
