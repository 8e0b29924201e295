/*
 * Renders a catalogue page as one lazy vertical list with a row for each section that has items,
 * picking the row composable from the section's entity type and layout. PageList chooses the
 * scroll state, asks the view model to refetch once when the stored refresh flag is set, adds a
 * top spacer, and on the home page puts navigation buttons above the second section. The preview
 * builds the list from a provided page with empty navigation actions and a Koin view model.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.extensions.capitalizeWords
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.LayoutType
import com.raltalin.ondemand.model.fda.catalogue.Page
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.navigation.NavigationActions
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent.inject

/**
 * Slug that turns on home-only behaviour: a caller-owned scroll state and the navigation buttons.
 */
const val home = "home"

@Composable
fun PageList(
    page: Page,
    allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    modifier: Modifier = Modifier,
    state: LazyListState? = null,
    navigationActions: NavigationActions,
    model: PageViewModel?
) {
    val appStorage = inject<AppStorage>(AppStorage::class.java)
    // Only on home can a passed-in state keep the scroll position beyond this composition; with no
    // state passed, home also gets a locally remembered one.
    val listState = if (page.slug == home) {
        state ?: rememberLazyListState()
    } else {
        //Normally we don't want the state stored in a page to persist
        rememberLazyListState()
    }

    // The token is read once and remembered, and nothing here writes it, so the effect below is
    // keyed to that first value.
    val token = remember { mutableStateOf(appStorage.value.token) }

    LaunchedEffect(token.value) {
        // The flag is cleared even when model is null, so later compositions with the same key do
        // not request the fetch again.
        if (appStorage.value.shouldRefreshPage) {
            model?.fetch()
            appStorage.value.shouldRefreshPage=false
        }
    }

    // Dropping empty sections shifts indexes, so the row index and the home-button position count
    // only non-empty sections.
    val sections = page.sections.filter {
        it.items.any()
    }

    LazyColumn(modifier = modifier, state = listState) {
        // With no sections this is null, null is not the hero type, and the spacer is still added
        // unless the slug is "explore".
        val section = sections.firstOrNull()
        // Top spacing unless the page starts with a hero or is the explore page
        if (section?.entityType != ItemCollection.EntityType.HERO_COLLECTION && page.slug!="explore") {
            item {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(PageTokens.TopSpacing())
                )
            }
        }

        items(
            sections.size
        ) { index ->

            val section = sections[index]
            // The buttons share the lazy item of the second non-empty section and sit above it, so
            // they appear only when at least two such sections exist.
            if (page.slug == home && index==1) {
                HomePageNavButtons(
                    modifier = modifier.padding(
                        PageListTokens.smallPadding
                    )
                ) {
                    // The title is the capitalized route with every slash removed; row and tile
                    // numbers are fixed at "1" and "0".
                    navigationActions.navigationRequest(
                        it, XdMClickSource(
                            clickSourceTitle = it.capitalizeWords()
                                .replace("/", ""),
                            clickSourceType = XdMClickSource.XdmClickSourceType.Menu.value,
                            clickSourceRowNumber = "1",
                            clickSourceTileNumber = "0"
                        )
                    )
                }
            }
            // Checks run in order: a hero collection wins over any layout, GRID uses the grid
            // section only on tablets and otherwise falls to the list section, and every other
            // layout becomes a carousel.
            if (section.entityType == ItemCollection.EntityType.HERO_COLLECTION) {
                PageHeroRow(section, index, allProgress, favouritesList,navigationActions)
            } else if (section.layout == LayoutType.PROMO_BLOCK) {
                PagePromoRow(
                    section,
                    onClickItem = navigationActions.onSelectItemAction
                )
            } else if (section.layout == LayoutType.GRID && IsTablet()) {
                PageGridSection(
                    section = section,
                    index = index,
                    allProgress = allProgress,
                    favouritesList = favouritesList,
                    navigationActions = navigationActions
                )
            } else if (section.layout == LayoutType.LIST || section.layout == LayoutType.GRID) {
                PageListSection(
                    section,
                    index,
                    allProgress = allProgress,
                    favouritesList = favouritesList,
                    navigationActions = navigationActions
                )
            } else {
                // Only the carousel receives the outer modifier and the view model.
                PageCarouselSection(
                    section,
                    modifier,
                    index,
                    allProgress,
                    favouritesList,
                    navigationActions , model
                )
            }
        }
    }
}


@Preview(name = "page")
@Composable
fun PageSectionsPreview(
    @PreviewParameter(PagePreviewProvider::class) page: Page
) {
    val navigationActions = NavigationActions.empty

    PageList(
        page = page, navigationActions = navigationActions, model = koinViewModel()
    )
}
