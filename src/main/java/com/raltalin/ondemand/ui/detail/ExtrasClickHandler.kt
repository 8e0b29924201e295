/*
 * Handles a tap on an extras clip by asking NavigationActions to open the player route for that
 * video id, tagging the request with a detail-extras click source.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.runtime.MutableState

import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.Player

internal class ExtrasClickHandler(
    private val detailItem: DetailItem,
    private val tabIndex: MutableState<Int>,
    private val navigationActions: NavigationActions
) : (String) -> Unit {
    /**
     * The tab index is read when the tap happens, so the currently selected tab 2 is sent as "2".
     */
    override fun invoke(videoID: String) {
        navigationActions.navigationRequest(
            Player.routeFromArgs(videoID),
            XdMClickSource(
                null,
                detailItem.slug,
                XdMClickSource.XdmClickSourceType.DetailExtras.value,
                tabIndex.value.toString(),
                null
            )
        )
    }
}
