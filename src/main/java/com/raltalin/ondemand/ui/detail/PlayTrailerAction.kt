/*
 * Builds the trailer button's click handler as a plain function object. It records the detail
 * screen as the click source and requests navigation to the player.
 */
package com.raltalin.ondemand.ui.detail

import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.Player

class PlayTrailerAction(
    private val detailItem: DetailItem,
    private val navigationActions: NavigationActions,
) : () -> Unit {

    override fun invoke() {
        // The source is built even when no trailer exists. Row and tile numbers are null because
        // the click comes from the detail screen, not from a grid.
        val source = XdMClickSource(
            clickSourceTitle = detailItem.slug,
            clickSourceType = XdMClickSource.XdmClickSourceType.DetailScreen.value,
            clickSourceRowNumber = null,
            clickSourceTileNumber = null
        )

        // Without a trailer no navigation happens. Otherwise the player route is made from the
        // trailer's media ID as a string.
        detailItem.firstTrailer?.also {
            navigationActions.navigationRequest(
                Player.routeFromArgs(it.mpxMediaID.toString()),
                source
            )
        }
    }
}
