/*
 * Serves as the favourite button's click handler, converting the detail item to its base item
 * before passing it on.
 */
package com.raltalin.ondemand.ui.detail

import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.ui.navigation.NavigationActions

class ToggleFavouriteAction(
    private val navigationActions: NavigationActions,
    private val detailItem: DetailItem
) :
    () -> Unit {

    override fun invoke() {
        navigationActions.onToggleFavouriteAction(detailItem.asBaseItem())
    }

}
