/*
 * Builds the detail screen's lazy column. An invokable content object appends a fixed run of rows:
 * header, optional featured play row, title, meta info, more-info actions, badges, buttons, pick
 * action and segment tabs. It then adds one section that depends on the selected tab. That section
 * is picked by looking up tabIndex in the types held by a SegmentSections built from the two
 * recommendation lists, extras, seasons and orphaned episodes. detailScreenItems is the entry
 * point from a LazyListScope, and the private composable wrappers each forward to an item
 * component inside the LazyItemScope.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import com.raltalin.ondemand.model.detail.DetailSegmentViewStyle
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.Season
import com.raltalin.ondemand.model.fda.catalogue.SeriesItem
import com.raltalin.ondemand.model.fda.catalogue.SeriesOrphanedEpisode
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.ui.detail.lazyEpisodeList
import com.raltalin.ondemand.ui.ui.detail.specialEpisodeList

/**
 * Captures every input the column needs and, being a (LazyListScope) -> Unit, emits the rows when
 * invoked. The MutableState fields are handed on to the rows, so tab, season and more-info state
 * live outside this object and survive it being rebuilt.
 */
internal class DetailLazyListContent(
    private val detailItem: DetailItem,
    private val moreLikeThisItems: List<BaseItem>,
    private val youMayAlsoLikeItems: List<BaseItem>,
    private val tabIndex: MutableState<Int>,
    private val selectedSeason: MutableState<Season?>,
    private val progress: Map<String, ItemProgress>?,
    private val isTablet: Boolean,
    private val navigationActions: NavigationActions,
    private val moreInfoExpanded: MutableState<Boolean>,
    private val loginChanged: Boolean?,
    private val dirty: Int,
    private val pageViewModel: PageViewModel?,
    private val favouritesList: FavouritesList?,
    private val pagerState: PagerState
) : (LazyListScope) -> Unit {

    /**
     * Row order is set purely by call order here, and the tab-dependent section, if one is
     * emitted, always comes last, after the segment tabs.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            DetailHeaderItem(moreInfoExpanded)
        }

        // A series falls back to its featured playable
        val playable = detailItem as? Playable ?: (detailItem as? SeriesItem)?.featured
        // When the item is neither Playable nor a SeriesItem with a featured playable, playable is
        // null and no featured row is added, so every later row sits one index earlier in the
        // list.
        playable?.let { detailPlayableItem ->
            lazyColumn.item {
                DetailFeaturedItem(detailItem, progress, detailPlayableItem, navigationActions, loginChanged, dirty)
            }
        }

        lazyColumn.item {
            DetailInfoItem(detailItem)
        }

        lazyColumn.item {
            DetailMetaItem(detailItem)
        }

        lazyColumn.item {
            DetailActionsItem(detailItem, moreInfoExpanded)
        }

        lazyColumn.item {
            DetailBadgesComponent()
        }

        lazyColumn.item {
            with(DetailButtonsItem(detailItem, pageViewModel, favouritesList, navigationActions)) { invoke() }
        }

        lazyColumn.item {
            DetailPickActionComponent()
        }

        val extras = detailItem.extras
        // Non-series items contribute empty season and episode lists, so SegmentSections always
        // receives five non-null lists.
        val seasons = (detailItem as? SeriesItem)?.seasons ?: listOf()
        val episodes = (detailItem as? SeriesOrphanedEpisode)?.episodes ?: listOf()
        val segmentSections = SegmentSections(moreLikeThisItems, youMayAlsoLikeItems, extras, seasons, episodes)

        lazyColumn.item {
            DetailSegmentTabsItem(segmentSections, pagerState, tabIndex)
        }

        // Any tab index outside the types list falls back to MORE_LIKE_THIS instead of throwing.
        // For example, tabIndex 4 with three types, a negative index, or an empty types list all
        // fall back.
        val type =
            if (tabIndex.value in segmentSections.types.indices)
                segmentSections.types[tabIndex.value]
            else
                DetailSegmentViewStyle.MORE_LIKE_THIS
        when (type) {
            DetailSegmentViewStyle.MORE_LIKE_THIS -> {
                lazyColumn.item {
                    // Only this branch passes the resolved playable, which is null when the item
                    // has none.
                    DetailMoreLikeThisItem(playable = playable, detailItem = detailItem, items = moreLikeThisItems, navigationActions = navigationActions, progress = progress)
                }
            }
            DetailSegmentViewStyle.YOU_MAY_ALSO_LIKE -> {
                lazyColumn.item {
                    DetailYouMayAlsoLikeItem(detailItem = detailItem, items = youMayAlsoLikeItems, navigationActions = navigationActions, progress = progress)
                }
            }
            // Extras and other share one grid, and nothing is emitted when there are no extras, so
            // the column then ends at the tabs.
            DetailSegmentViewStyle.EXTRA, DetailSegmentViewStyle.OTHER -> {
                if (!segmentSections.extras.isEmpty()) {
                    lazyColumn.item {
                        // isTablet is passed as extrasGridCompact, so tablets get the compact
                        // extras grid.
                        DetailExtrasItem(segmentSections = segmentSections, extrasGridCompact = isTablet, detailItem = detailItem, tabIndex = tabIndex, navigationActions = navigationActions)
                    }
                }
            }
            DetailSegmentViewStyle.EPISODE -> {
                // This branch expects the item to be a SeriesItem, because the plain cast throws
                // for any other type. Orphaned episodes stay null unless the item is also a
                // SeriesOrphanedEpisode.
                val series = detailItem as SeriesItem
                val orphanedEpisodes = (detailItem as? SeriesOrphanedEpisode)?.episodes
                // A null progress map is replaced with an empty one, so the episode list always
                // receives a non-null map.
                lazyColumn.lazyEpisodeList(series.seasons, orphanedEpisodes, selectedSeason, progress ?: mapOf(), isTablet, onPlayAction = navigationActions.onPlayAction)
            }
            // Special episodes come only from the orphaned-episode list, which is null when the
            // item is not a SeriesOrphanedEpisode.
            DetailSegmentViewStyle.SPECIAL -> {
                val orphanedEpisodes = (detailItem as? SeriesOrphanedEpisode)?.episodes
                lazyColumn.specialEpisodeList(orphanedEpisodes, progress ?: mapOf(), isTablet, onPlayAction = navigationActions.onPlayAction)
            }
            DetailSegmentViewStyle.SEASON -> {
                val orphanedEpisodes = (detailItem as? SeriesOrphanedEpisode)?.episodes
                lazyColumn.specialEpisodeList(orphanedEpisodes, progress ?: mapOf(), isTablet, onPlayAction = navigationActions.onPlayAction)
            }
            else -> {}
        }
    }
}

/**
 * Fills the detail screen's column; [tabIndex] is also the dirty count handed to the featured row.
 */
fun LazyListScope.detailScreenItems(
    detailItem: DetailItem,
    moreLikeThisItems: List<BaseItem>,
    youMayAlsoLikeItems: List<BaseItem>,
    tabIndex: MutableState<Int>,
    selectedSeason: MutableState<Season?>,
    progress: Map<String, ItemProgress>?,
    isTablet: Boolean,
    navigationActions: NavigationActions,
    moreInfoExpanded: MutableState<Boolean>,
    loginChanged: Boolean?,
    pageViewModel: PageViewModel?,
    favouritesList: FavouritesList?,
    pagerState: PagerState
) = DetailLazyListContent(
    detailItem, moreLikeThisItems, youMayAlsoLikeItems, tabIndex, selectedSeason, progress, isTablet,
    navigationActions, moreInfoExpanded, loginChanged, tabIndex.value, pageViewModel, favouritesList, pagerState
)(this)

/** Shows the item title in the page header once the in-content title has scrolled away. */
fun detailScreenSideEffect(
    pageViewModel: PageViewModel?,
    isTitleVisible: Boolean,
    visibleItems: List<LazyListItemInfo>,
    detailItem: DetailItem
) = UpdatePageTitle(pageViewModel, isTitleVisible, visibleItems, detailItem)()

/** Room above the content: a sixth of the screen, shrinking to the header's height while more info is open. */
@Composable
private fun LazyItemScope.DetailHeaderItem(moreInfoExpanded: MutableState<Boolean>) = Column {
    // Exactly one of the two header variants is visible at a time, and AnimatedVisibility animates
    // the swap whenever moreInfoExpanded flips.
    AnimatedVisibility(!moreInfoExpanded.value, content = ComposableSingletonsDetailScreenKt.lambda_1)
    AnimatedVisibility(moreInfoExpanded.value, content = ComposableSingletonsDetailScreenKt.lambda_2)
}

/** The play section; [dirty] only makes the row recompose when it changes. */
@Composable
private fun LazyItemScope.DetailFeaturedItem(
    detailItem: DetailItem,
    progress: Map<String, ItemProgress>?,
    playable: Playable,
    navigationActions: NavigationActions,
    loginChanged: Boolean?,
    @Suppress("UNUSED_PARAMETER") dirty: Int
) = PlaySectionItem(detailItem, progress, playable, navigationActions, loginChanged)(this)

@Composable
private fun LazyItemScope.DetailInfoItem(detailItem: DetailItem) = TitleItem(detailItem)(this)

@Composable
private fun LazyItemScope.DetailMetaItem(detailItem: DetailItem) = with(DetailMetaInfoItem(detailItem)) { invoke() }

@Composable
private fun LazyItemScope.DetailActionsItem(detailItem: DetailItem, moreInfoExpanded: MutableState<Boolean>) =
    with(DetailMoreInfoItem(detailItem, moreInfoExpanded)) { invoke() }

@Composable
private fun LazyItemScope.DetailBadgesComponent() = ComposableSingletonsDetailScreenKt.lambda_3(this)

@Composable
private fun LazyItemScope.DetailPickActionComponent() = ComposableSingletonsDetailScreenKt.lambda_4(this)

/**
 * The tabs receive both the pager state and tabIndex, and invoke also reads tabIndex to pick the
 * section shown below them.
 */
@Composable
private fun LazyItemScope.DetailSegmentTabsItem(
    segmentSections: SegmentSections,
    pagerState: PagerState,
    tabIndex: MutableState<Int>
) = with(PagingSegmentItem(segmentSections, pagerState, tabIndex)) { invoke() }

@Composable
private fun LazyItemScope.DetailMoreLikeThisItem(
    playable: Playable?,
    detailItem: DetailItem,
    items: List<BaseItem>,
    navigationActions: NavigationActions,
    progress: Map<String, ItemProgress>?
) = with(MoreLikeThisItem(playable, detailItem, items, navigationActions, progress)) { invoke() }

/**
 * Reuses the more-like-this row with a null playable, so only the item list differs between the
 * two tabs.
 */
@Composable
private fun LazyItemScope.DetailYouMayAlsoLikeItem(
    detailItem: DetailItem,
    items: List<BaseItem>,
    navigationActions: NavigationActions,
    progress: Map<String, ItemProgress>?
) = DetailMoreLikeThisItem(null, detailItem, items, navigationActions, progress)

@Composable
private fun LazyItemScope.DetailExtrasItem(
    segmentSections: SegmentSections,
    extrasGridCompact: Boolean,
    detailItem: DetailItem,
    tabIndex: MutableState<Int>,
    navigationActions: NavigationActions
) = ExtrasClipItem(segmentSections, extrasGridCompact, detailItem, tabIndex, navigationActions)(this)
