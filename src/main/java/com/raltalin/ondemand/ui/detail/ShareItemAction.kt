/*
 * Serves as the share button's click handler, forwarding the detail item unchanged to the
 * navigation actions.
 */
package com.raltalin.ondemand.ui.detail

import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.ui.navigation.NavigationActions

class ShareItemAction(
    private val navigationActions: NavigationActions,
    private val detailItem: DetailItem
) :
    () -> Unit {

    override fun invoke() {
        navigationActions.onShareItemAction(detailItem)
    }
}
