/*
 * Lays out the detail screen's button row as a lazy-list item. It reduces the detail item, the
 * optional page view model and the optional favourites list to three flags. It hands those flags
 * to DetailButtonsRow along with three click actions.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.ui.detail.DetailButtonsRow

class DetailButtonsItem(
    private val detailItem: DetailItem,
    private val pageViewModel: PageViewModel?,
    private val favouritesList: FavouritesList?,
    private val navigationActions: NavigationActions,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // A trailer button is offered only when the item has a first trailer; PlayTrailerAction
        // also does nothing without one.
        val showTrailer = detailItem.firstTrailer != null
        // A missing view model counts as logged out, and a missing favourites list counts as not a
        // favourite.
        val loggedIn = pageViewModel?.isLoggedIn ?: false
        val isFavourite =
            favouritesList?.contains(detailItem.asBaseItem().favourableId) ?: false

        // The three action objects are built anew on each run of this composable, each holding the
        // same detail item and navigation actions.
        DetailButtonsRow(showTrailer,
            loggedIn,
            isFavourite,
            PlayTrailerAction(detailItem, navigationActions),
            ToggleFavouriteAction(navigationActions, detailItem),
            ShareItemAction(navigationActions, detailItem))
    }

}
