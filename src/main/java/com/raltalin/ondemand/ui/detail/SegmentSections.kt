/*
 * Builds the ordered segment tabs for a detail screen from whichever content lists are non-empty,
 * and exposes their display titles in the same order.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.runtime.Composable
import com.raltalin.ondemand.model.detail.DetailSegmentViewStyle
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.Season
import com.raltalin.ondemand.model.fda.catalogue.TVEpisode
import com.raltalin.ondemand.model.fda.catalogue.VideoExtra

data class SegmentSections(
    val moreLikeThisItems: List<BaseItem>,
    val youMayAlsoLikeItems: List<BaseItem>,
    val extras: List<VideoExtra>,
    val seasons: List<Season>,
    val episodes: List<TVEpisode>
) {

    /**
     * Declared in the class body, so it is not part of equals, hashCode or copy; init computes it
     * once, at construction.
     */
    val types: List<DetailSegmentViewStyle>

    /**
     * The order of the checks sets the tab order. For example, two seasons, no episodes and one
     * extra give [EPISODE, EXTRA]; seasons plus episodes add SPECIAL; episodes without seasons
     * give SEASON instead.
     */
    init {
        val mutableList = mutableListOf<DetailSegmentViewStyle>()
        if (seasons.isNotEmpty()) {
            mutableList.add(DetailSegmentViewStyle.EPISODE)
        }
        if (seasons.isNotEmpty() && episodes.isNotEmpty()) {
            mutableList.add(DetailSegmentViewStyle.SPECIAL)
        }
        if (episodes.isNotEmpty() && seasons.isEmpty()) {
            mutableList.add(DetailSegmentViewStyle.SEASON)
        }
        if (extras.isNotEmpty()) {
            mutableList.add(DetailSegmentViewStyle.EXTRA)
        }
        if (moreLikeThisItems.isNotEmpty()) {
            mutableList.add(DetailSegmentViewStyle.MORE_LIKE_THIS)
        }
        if (youMayAlsoLikeItems.isNotEmpty()) {
            mutableList.add(DetailSegmentViewStyle.YOU_MAY_ALSO_LIKE)
        }
        types = mutableList
    }

    @Composable
    fun titles(): List<String> {
        // Each title sits at the same index as its style in types.
        return types.map { it.title() }
    }
}
