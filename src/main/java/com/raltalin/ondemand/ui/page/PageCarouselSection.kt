/*
 * Renders one catalogue section as an optional header plus a horizontally scrolling row of cards.
 * The card composable for each item is picked from the section's display type and layout. Taps and
 * long presses are sent to NavigationActions together with an XdMClickSource built from the
 * section title, the section's row index and the card's position. Continue-watching sections play
 * the item on tap and offer a context action, while other sections open the item. A preview
 * renders sample sections from SectionPreviewProvider.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.LayoutType
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.cardWidth
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.cards.CatalogueCard
import com.raltalin.ondemand.ui.cards.LiveScheduleCard
import com.raltalin.ondemand.ui.cards.ShortcutBarCard
import org.koin.androidx.compose.koinViewModel

/**
 * The opt-in is needed for combinedClickable. index is the section's row number and is reported as
 * clickSourceRowNumber; pageViewModel is only handed on to LiveScheduleCard.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PageCarouselSection(
    section: ItemCollection,
    modifier: Modifier,
    index: Int,
    allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    navigationActions: NavigationActions,
    pageViewModel: PageViewModel?
) {
    // Decides tap behaviour below: play the item directly instead of selecting it, and flag the
    // context menu as coming from continue watching.
    val fromContinueWatching = section.entityType == ItemCollection.EntityType.CONTINUE_WATCHING

    // Emitted before the Column, so this gap lands in the caller's layout rather than inside the
    // section.
    Spacer(modifier = Modifier.height(PageTokens.TopSpacing()))

    val spacing = 8.dp

    Column {

        // The result is a plain number that is turned into dp only when it is applied to
        // CatalogueCard.
        val cardWidth = cardWidth(
            localConfiguration = LocalConfiguration.current,
            spacing = 4,
            factor = 0.1f,
            type = section.displayType
        )

        // Same test as fromContinueWatching; this value only reaches CatalogueCard.
        val showPlayButton = section.entityType == ItemCollection.EntityType.CONTINUE_WATCHING

        Row {
            // Shortcut bars get no header row.
            if (section.displayType != DisplayType.SHORTCUT_BAR ) {
                // The view-all source slugs the title by lowercasing it and replacing spaces, so
                // "Top Picks" becomes "top-picks". The tile number stays null because the click
                // comes from the header, not a card.
                SectionRowHeader(
                    section = section,
                    index = index,
                    modifier = Modifier.padding(start = spacing),
                    onClickSection = {
                        navigationActions.navigationRequest(
                            it, XdMClickSource(
                                clickSourceTitle = section.title.lowercase()
                                    .replace(" ", "-"),
                                clickSourceType = XdMClickSource.XdmClickSourceType.ViewAll.value,
                                clickSourceRowNumber = index.toString(),
                                clickSourceTileNumber = null,
                            )
                        )
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(PageTokens.TitleToShelfPadding()))
        LazyRow {
            // A leading spacer item gives the row a start inset equal to the gap between cards.
            item {
                Spacer(modifier = Modifier.width(spacing))
            }

            // carouselIndex counts from zero over section.items only, so the leading spacer item
            // does not shift tile numbers.
            itemsIndexed(section.items) { carouselIndex, item ->
                // Analytics source for a card in this row
                fun clickSource(itemIndex: Int, type: XdMClickSource.XdmClickSourceType) = XdMClickSource(
                    clickSourceTitle = section.title.lowercase().replace(" ", "-"),
                    clickSourceType = type.value,
                    clickSourceRowNumber = index.toString(),
                    clickSourceTileNumber = itemIndex.toString(),
                )

                // Built for every item but only attached to circle-mask and catalogue cards;
                // shortcut and live schedule cards get their click handling passed in separately.
                val navigateModifier = Modifier.combinedClickable(
                    onClickLabel = item.title,
                    onLongClickLabel = item.title + " context menu",
                    onLongClick = {
                        if (section.displayType != DisplayType.CIRCLE_MASK && item.shouldShowContextMenuIndicator) {
                            navigationActions.onContextMenuAction(item, fromContinueWatching, section.displayType)
                        }
                    },
                    onClick = {
                        if (fromContinueWatching) {
                            (item as? Playable)?.let { playable ->
                                navigationActions.onPlayAction(
                                    playable,
                                    clickSource(carouselIndex, XdMClickSource.XdmClickSourceType.Carousel)
                                )
                            }
                        } else {
                            navigationActions.onSelectItemAction(
                                item,
                                clickSource(carouselIndex, XdMClickSource.XdmClickSourceType.Carousel)
                            )
                        }
                    }
                )

                // Only continue-watching cards get a context action, and it always passes true for
                // the continue-watching flag.
                val showContextAction: (() -> Unit)? = if (fromContinueWatching) {
                    { navigationActions.onContextMenuAction(item, true, section.displayType) }
                } else null

                if (section.displayType == DisplayType.SHORTCUT_BAR) {
                    // The card gets onSelectItemAction directly and reports a ShortcutCarousel
                    // source type instead of Carousel.
                    ShortcutBarCard(
                        item = item,
                        clickSource = clickSource(carouselIndex, XdMClickSource.XdmClickSourceType.ShortcutCarousel),
                        onClick = navigationActions.onSelectItemAction,
                    )
                } else if (section.displayType == DisplayType.CIRCLE_MASK) {
                    PageCircularMask(
                        item = item,
                        modifier = navigateModifier.width(CircleMaskTokens.CardWidth()),
                        type = section.displayType,
                    )
                } else if (section.displayType == DisplayType.LIVE_SCHEDULE && section.layout == LayoutType.CAROUSEL || section.displayType == DisplayType.LIVE_SCHEDULE && section.layout == LayoutType.LIST) {
                    // Items without live availability draw no card, but the trailing spacer is
                    // still added.
                    if(item.liveAvailability != null) {
                        // This source fills its fields differently from clickSource: the item
                        // title goes in the placement, the Carousel type value goes in the title,
                        // the type is "0" and no tile number is set.
                        val xdmClickSource = XdMClickSource(
                            clickSourcePlacement = item.title,
                            clickSourceTitle = XdMClickSource.XdmClickSourceType.Carousel.value,
                            clickSourceType = "0",
                            clickSourceRowNumber = index.toString()
                        )
                        // Uses a fixed 194 by 165 dp size instead of the computed card width, and
                        // null progress becomes an empty map.
                        LiveScheduleCard(
                            modifier = Modifier
                                .width(194.dp)
                                .height(165.dp),
                            baseItem = item,
                            model = pageViewModel,
                            allProgress = allProgress ?: emptyMap(),
                            navigationActions = navigationActions,
                            displayType = section.displayType,
                            clickSource = xdmClickSource
                        )
                    }
                } else {
                    // Unlike LiveScheduleCard, this card receives allProgress and favouritesList
                    // as they are, possibly null.
                    CatalogueCard(
                        item = item,
                        allProgress = allProgress,
                        favouritesList = favouritesList,
                        modifier = navigateModifier.width(cardWidth.dp),
                        displayType = section.displayType,
                        showPlayButton = showPlayButton,
                        showContextAction = showContextAction,
                    )

                }

                // The trailing spacer after each card provides the gap between cards and the end
                // inset after the last one.
                Spacer(modifier = Modifier.width(spacing))
            }
        }
    }
}


@Composable
@Preview(name = "page section")
fun Section_Preview(@PreviewParameter(SectionPreviewProvider::class) section: ItemCollection) {
    // Previews with no-op navigation actions and a view model resolved through Koin.
    PageCarouselSection(section, Modifier, index = 1, navigationActions = NavigationActions.Companion.empty, pageViewModel = koinViewModel())
}
