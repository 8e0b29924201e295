package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.lazy.LazyListScope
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
 * Emits the detail page rows into a LazyColumn; the order of item calls is the on-screen order
 * from top to bottom.
 */
internal class DetailLazyListContent(
    private val detailItem: DetailItem,
    private val moreLikeThisItems: List<BaseItem>,
    private val youMayAlsoLikeItems: List<BaseItem>,
    private val tabIndex: MutableState<Int>,
    private val selectedSeason: MutableState<Season>,
    private val progress: Map<String, ItemProgress>?,
    private val isTablet: Boolean,
    private val navigationActions: NavigationActions,
    private val moreInfoExpanded: MutableState<Boolean>,
    private val loginChanged: Boolean?,
    private val dirty: Int,
    private val pageViewModel: PageViewModel,
    private val favouritesList: FavouritesList,
    private val pagerState: PagerState
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            DetailHeaderItem(moreInfoExpanded)
        }

        // A series falls back to its featured playable
        val playable = detailItem as? Playable ?: (detailItem as? SeriesItem)?.featured
        // The featured row is only added when the item is playable or is a series with a featured
        // playable.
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
            DetailButtonsItem(detailItem, pageViewModel, favouritesList, navigationActions)
        }

        lazyColumn.item {
            DetailPickActionComponent()
        }

        val extras = detailItem.extras
        // Items that are not series contribute empty season and episode lists, so segmentSections
        // still gets built.
        val seasons = (detailItem as? SeriesItem)?.seasons ?: listOf()
        val episodes = (detailItem as? SeriesOrphanedEpisode)?.episodes ?: listOf()
        val segmentSections = SegmentSections(moreLikeThisItems, youMayAlsoLikeItems, extras, seasons, episodes)

        lazyColumn.item {
            DetailSegmentTabsItem(segmentSections, pagerState, tabIndex)
        }

        // tabIndex can point past the current tab types, for example when fewer sections exist for
        // this item, so it falls back to MORE_LIKE_THIS instead of indexing out of range.
        val type =
            if (tabIndex.value in segmentSections.types.indices)
                segmentSections.types[tabIndex.value]
            else
                DetailSegmentViewStyle.MORE_LIKE_THIS
        when (type) {
            DetailSegmentViewStyle.MORE_LIKE_THIS -> {
                lazyColumn.item {
                    DetailMoreLikeThisItem(playable = playable, detailItem = detailItem, items = moreLikeThisItems, onItemClick = navigationActions::onShowDetails, progress = progress)
                }
            }
            DetailSegmentViewStyle.YOU_MAY_ALSO_LIKE -> {
                lazyColumn.item {
                    DetailYouMayAlsoLikeItem(detailItem = detailItem, items = youMayAlsoLikeItems, onItemClick = navigationActions::onShowDetails, progress = progress)
                }
            }
            DetailSegmentViewStyle.EXTRA, DetailSegmentViewStyle.OTHER -> {
                // An empty extras list adds no row, leaving the area under the tabs blank.
                if (!segmentSections.extras.isEmpty()) {
                    lazyColumn.item {
                        DetailExtrasItem(segmentSections = segmentSections, extrasGridCompact = isTablet, detailItem = detailItem, tabIndex = tabIndex, navigationActions = navigationActions)
                    }
                }
            }
            DetailSegmentViewStyle.EPISODE -> {
                // The EPISODE tab requires a SeriesItem; any other item type throws
                // ClassCastException here.
                val series = detailItem as SeriesItem
                val orphanedEpisodes = (detailItem as? SeriesOrphanedEpisode)?.episodes
                // A null progress map is passed on as an empty map, so episodes show no progress.
                lazyEpisodeList(lazyColumn, series.seasons, orphanedEpisodes, selectedSeason, progress ?: mapOf(), isTablet, onPlayAction = navigationActions.onPlayAction)
            }
            DetailSegmentViewStyle.SPECIAL -> {
                val orphanedEpisodes = (detailItem as? SeriesOrphanedEpisode)?.episodes
                specialEpisodeList(lazyColumn, orphanedEpisodes, progress ?: mapOf(), isTablet, onPlayAction = navigationActions.onPlayAction)
            }
            // SEASON renders the same orphaned-episode list as SPECIAL.
            DetailSegmentViewStyle.SEASON -> {
                val orphanedEpisodes = (detailItem as? SeriesOrphanedEpisode)?.episodes
                specialEpisodeList(lazyColumn, orphanedEpisodes, progress ?: mapOf(), isTablet, onPlayAction = navigationActions.onPlayAction)
            }
            else -> {}
        }
    }
}
