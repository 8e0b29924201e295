/*
 * Renders a catalogue section as a vertical list of item rows, each a card beside a text cheek,
 * under a header whose filter toggle switches to a grouped view. GroupListSection holds the filter
 * flag and passes it, with a setter, to SectionRowHeader through SectionFilterState. While the
 * flag is false it lists section.items directly; once set, it hands the map from the caller's
 * groupBy to GroupedItems, which draws one headed block per key. Taps and long presses on rows go
 * to NavigationActions for selection or the context menu, with analytics click sources built from
 * titles and row and tile positions. A preview groups by detail type, and groupName maps an item's
 * subtype to a fixed label.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.CollectionMovie
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.Program
import com.raltalin.ondemand.model.fda.catalogue.Series
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.cards.CardCheek
import com.raltalin.ondemand.ui.cards.CatalogueCard
import com.raltalin.ondemand.ui.cards.CatalogueCardTokens
import com.raltalin.ondemand.ui.detailType
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.theme.PlatformTypography
import unnamed.displayName

/**
 * index is the section's row position on the page and is reported as the row number in every click
 * source built here. groupBy is supplied by the caller and decides the keys and order of the
 * grouped view.
 */
@Composable
fun GroupListSection(
    section: ItemCollection,
    index: Int,
    modifier: Modifier = Modifier,
    allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    groupBy: (ItemCollection) -> Map<String, List<BaseItem>>,
    navigationActions: NavigationActions,
) {
    // Keyed on section, so the flag starts false and resets to false whenever an unequal section
    // is passed in. For the same section it survives recomposition, so a toggled filter stays on
    // while other parameters change.
    var filtered by remember(section) { mutableStateOf(false) }
    // groupBy runs on every recomposition, filtered or not, though its result is read only in the
    // filtered branch below. A costly grouping function therefore still runs while the flat list
    // is shown.
    val groupedItems = groupBy(section)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The View All click reports the section title lowercased with each space turned into a
        // hyphen, so "Top Picks" becomes "top-picks", with the section index as row number and no
        // tile number. The filter state carries the current flag and a setter that writes it back,
        // so toggling in the header recomposes this section.
        SectionRowHeader(
            section = section,
            index = index,
            modifier =
                Modifier
                    .padding(
                        start = ListSectionTokens.horizontalPadding,
                    ).padding(
                        bottom = ListSectionTokens.verticalSpace,
                    ),
            onClickSection = { data ->
                navigationActions.navigationRequest(
                    data,
                    XdMClickSource(
                        clickSourceTitle = section.title.lowercase().replace(" ", "-"),
                        clickSourceType = XdMClickSource.XdmClickSourceType.ViewAll.value,
                        clickSourceRowNumber = index.toString(),
                    ),
                )
            },
            state =
                SectionFilterState(filtered = filtered, action = {
                    filtered = it
                }),
        )
        // The horizontal inset matches the header's start padding, so header text lines up with
        // the row edges; rows are separated by ListSectionTokens.verticalSpace.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp)
                    .padding(horizontal = ListSectionTokens.horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(ListSectionTokens.verticalSpace),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Unfiltered: items appear in section order, and itemIndex, their zero-based place in
            // section.items, becomes the tile number in the click source.
            if (!filtered) {
                section.items.forEachIndexed { itemIndex, item ->
                    Modifier.clickable {
                        navigationActions.onSelectItemAction(
                            item,
                            clickSource(
                                section,
                                index,
                                XdMClickSource.XdmClickSourceType.Carousel,
                                itemIndex,
                            ),
                        )
                    }
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // A long press opens the context menu with the section's own displayType.
                        // A tap selects the item with a Carousel click source carrying both row
                        // and tile numbers; for the second item of section 3 that is row "3", tile
                        // "1".
                        Row(
                            modifier =
                                Modifier
                                    .height(ListSectionTokens.listHeight())
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(colorResource(id = R.color.background_black_primary))
                                    .combinedClickable(
                                        onLongClick = {
                                            navigationActions.onContextMenuAction(
                                                item,
                                                false,
                                                section.displayType,
                                            )
                                        },
                                        onClick = {
                                            navigationActions.onSelectItemAction(
                                                item,
                                                clickSource(
                                                    section,
                                                    index,
                                                    XdMClickSource.XdmClickSourceType.Carousel,
                                                    itemIndex,
                                                ),
                                            )
                                        },
                                    ),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The card sits in a box of fixed card_width by card_height from
                            // resources, so every card in this list is the same size whatever the
                            // cheek holds.
                            Box(
                                modifier =
                                    Modifier
                                        .width(dimensionResource(id = R.dimen.card_width))
                                        .height(dimensionResource(id = R.dimen.card_height)),
                            ) {
                                // The card gets DisplayType.EMPTY and false passed positionally,
                                // whatever the section's displayType is.
                                CatalogueCard(
                                    item = item,
                                    allProgress = allProgress,
                                    favouritesList = favouritesList,
                                    modifier = Modifier,
                                    DisplayType.EMPTY,
                                    false,
                                )
                            }
                            Spacer(modifier = Modifier.size(GroupSectionListTokens.HorizontalSpacing()))
                            // As the only weighted child, the cheek takes all the width left after
                            // the fixed card box and spacer; the 0.6 value has no effect on its
                            // own. Its subtitle is the first genre, or an empty string when genres
                            // is null or empty.
                            CardCheek(
                                title = item.title,
                                subtitle = item.genres?.firstOrNull().orEmpty(),
                                type = item.contentDescription,
                                modifier = Modifier.weight(0.6f),
                            )
                        }
                    }
                }
            } else {
                // Filtered: only the grouped view replaces the flat list, while the header and its
                // toggle above stay in place.
                GroupedItems(
                    groups = groupedItems,
                    allProgress = allProgress,
                    favouritesList = favouritesList,
                    navigationActions = navigationActions,
                )
            }
        }
    }
}

/**
 * Builds the analytics source for a tile. The title is slugged the same way as the View All source
 * (lowercase, spaces to hyphens), and the row and tile numbers are the section index and the
 * zero-based item index as decimal strings.
 */
private fun clickSource(
    collection: ItemCollection,
    index: Int,
    type: XdMClickSource.XdmClickSourceType,
    itemIndex: Int,
): XdMClickSource =
    XdMClickSource(
        clickSourceTitle = collection.title.lowercase().replace(" ", "-"),
        clickSourceType = type.value,
        clickSourceRowNumber = "$index",
        clickSourceTileNumber = itemIndex.toString(),
    )

/**
 * Draws each map entry as its own column in the map's iteration order, with the key as a white
 * subtitle heading over that group's rows. The modifier is applied to every group column rather
 * than to one outer container. An empty map draws nothing.
 */
@Composable
fun GroupedItems(
    groups: Map<String, List<BaseItem>>,
    modifier: Modifier = Modifier,
    allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    navigationActions: NavigationActions,
) {
    groups.forEach {
        val (heading, cards) = it
        Column(
            modifier =
                modifier
                    .clip(RoundedCornerShape(CatalogueCardTokens.cardCornerRadius)),
            verticalArrangement = Arrangement.spacedBy(ListSectionTokens.verticalSpace),
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading uses the same start inset as the section header, so group titles align
            // with it.
            Text(
                text = heading,
                modifier =
                    Modifier.padding(
                        start = ListSectionTokens.horizontalPadding,
                    ),
                style = PlatformTypography.pageTypography().subtitle1.copy(color = Color.White),
            )

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(ListSectionTokens.verticalSpace),
                horizontalAlignment = Alignment.Start,
            ) {
                // index restarts at zero in each group, so the row number reported on tap is the
                // item's place within its group, not within the section. Because this function
                // receives no section, the context menu gets DisplayType.EMPTY, and the click
                // source slugs the item's own title and carries no tile number.
                cards.forEachIndexed { index, item ->
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(ListSectionTokens.listHeight())
                                .clip(RoundedCornerShape(4.dp))
                                .background(colorResource(id = R.color.background_black_primary))
                                .combinedClickable(
                                    onLongClick = {
                                        navigationActions.onContextMenuAction(
                                            item,
                                            false,
                                            DisplayType.EMPTY,
                                        )
                                    },
                                    onClick = {
                                        navigationActions.onSelectItemAction(
                                            item,
                                            XdMClickSource(
                                                clickSourceTitle = item.title.lowercase().replace(" ", "-"),
                                                clickSourceType = XdMClickSource.XdmClickSourceType.Carousel.value,
                                                clickSourceRowNumber = index.toString(),
                                            ),
                                        )
                                    },
                                ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Weights 0.4 and 0.6 split the row's width, so a 300dp row gives the card
                        // 120dp and the cheek 180dp. The card's end padding, twice the horizontal
                        // padding, comes out of its own 40% share.
                        CatalogueCard(
                            item = item,
                            allProgress = allProgress,
                            favouritesList = favouritesList,
                            modifier =
                                Modifier
                                    .weight(0.4f)
                                    .padding(
                                        end =
                                            ListSectionTokens.horizontalPadding * 2,
                                    ),
                            DisplayType.EMPTY,
                            false,
                        )
                        // The subtitle falls back to an empty string when the item has no genres,
                        // the same as in the flat list.
                        CardCheek(
                            title = item.title,
                            subtitle = item.genres?.firstOrNull().orEmpty(),
                            type = item.contentDescription,
                            modifier = Modifier.weight(0.6f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Groups the provider's section by each item's detail type display name and passes
 * NavigationActions.empty for all callbacks, with the section at row index 0.
 */
@Composable
@Preview
fun GroupedSectionList_Preview(
    @PreviewParameter(SectionPreviewProvider::class) section: ItemCollection,
) {
    GroupListSection(
        section = section,
        index = 0,
        groupBy = { it.items.groupBy { item -> item.detailType.displayName() } },
        navigationActions = NavigationActions.empty,
    )
}

/**
 * The subtypes are checked in this order and the first match wins. An item matching none of the
 * three is labelled "Other".
 */
fun BaseItem.groupName(): String =
    when (this) {
        is CollectionMovie -> "Movie"
        is Series -> "Series"
        is Program -> "Program"
        else -> "Other"
    }
