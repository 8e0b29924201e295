/*
 * Works out top bar, bottom bar, mini player, title and back button visibility from the current
 * route string, the context-menu bottom sheet and a few flags. The instance methods pass
 * currentRoute to the companion functions. Those take a nullable route, so they can be called
 * without a state object. Routes are matched with matchesAny against the top-level Home, Explore
 * and Favourites routes, or by substring, so the order of checks decides overlapping cases.
 */
package com.raltalin.ondemand.ui

import androidx.compose.material.ModalBottomSheetValue
import com.raltalin.ondemand.ui.components.DirectionalDrawerState
import com.raltalin.ondemand.ui.navigation.DetailDestination
import com.raltalin.ondemand.ui.navigation.ErrorContainer
import com.raltalin.ondemand.ui.navigation.Explore
import com.raltalin.ondemand.ui.navigation.Favourites
import com.raltalin.ondemand.ui.navigation.Help
import com.raltalin.ondemand.ui.navigation.Home
import com.raltalin.ondemand.ui.navigation.Page
import com.raltalin.ondemand.ui.navigation.Player
import unnamed.DetailType

data class NavigationState(
    val screenTitle: String? = null,
    val hideTopBar: Boolean = false,
    val drawerState: DirectionalDrawerState,
    val contextMenuState: ContextMenuState,
    val currentRoute: String? = null,
    var shouldHideBackButtonWhenDeeplink: Boolean = false
) {
    /**
     * False when there is no route; otherwise true unless the route matches Home, Explore or
     * Favourites, so every deeper screen gets a back button.
     */
    val showBackButton: Boolean
        get() = currentRoute?.let {
            !currentRoute.matchesAny(
                Home.route,
                Explore.route,
                Favourites.route
            )
        } ?: false

    fun shouldChangeTitle(): Boolean {
        return shouldChangeTitle(currentRoute)
    }

    fun shouldHideBackButtonForDeeplink(): Boolean {
        return shouldHideBackButtonWhenDeeplink
    }

    fun shouldShowTextTitle(): Boolean {
        return shouldShowTextTitle(currentRoute)
    }

    fun shouldHideTopBarIcons(): Boolean {
        return shouldHideIcons(currentRoute)
    }

    fun shouldShowTopBar(): Boolean {
        // Reads targetValue, so the bar hides as soon as the sheet starts opening rather than when
        // it finishes; hideTopBar forces it hidden either way.
        return contextMenuState.modalState.targetValue == ModalBottomSheetValue.Hidden && !hideTopBar
    }

    fun bottomBarVisible(): Boolean {
        if (contextMenuState.modalState.targetValue != ModalBottomSheetValue.Hidden) return false
        return when (currentRoute) {
            Home.route, Explore.route, Favourites.route -> true
            Help.route -> false
            else -> {
                when {
                    // Player is tested before the collections and pages substrings, so a route
                    // containing both the player route and collections keeps the bar hidden.
                    currentRoute?.contains(Player.route) == true -> false
                    currentRoute?.contains("collections") == true -> true
                    currentRoute?.contains("pages") == true -> true
                    else -> false
                }
            }
        }
    }

    fun miniPlayerVisible(): Boolean {
        if (contextMenuState.modalState.targetValue != ModalBottomSheetValue.Hidden) return false
        return when (currentRoute) {
            Home.route, Explore.route, Favourites.route -> true
            Help.route -> false
            else -> {
                // Any other route keeps the mini player only if it contains collections, the Page
                // route or the detail destination's argument route.
                currentRoute?.contains("collections") == true ||
                    currentRoute?.contains(Page.route) == true ||
                    currentRoute?.contains(DetailDestination().routeWithArguments()) == true
            }
        }
    }

    companion object {
        fun shouldShowTopBar(route: String?): Boolean {
            // A null route shows the bar; a route containing video or matching Explore hides it.
            // This ignores the sheet and hideTopBar, which the instance shouldShowTopBar uses.
            if (route == null) return true
            return !route.contains("video") && !route.matchesAny(Explore.route)
        }

        fun shouldChangeTitle(route: String?): Boolean {
            // Null allows a title change, while routes containing the Page or Favourites route
            // return false so their title is left alone.
            if (route == null) return true
            return !route.contains(Page.route) && !route.contains(Favourites.route)
        }

        fun shouldShowTextTitle(route: String?): Boolean {
            route ?: return false
            if (route.matchesAny(Home.route, Explore.route, Favourites.route)) return false
            // Page and collections routes always get a text title; other routes get one only when
            // they contain the name of some DetailType constant.
            if (!route.anyMatch(
                    Page.route,
                    "collections"
                ) { value, match -> value.contains(match) }
            ) {
                val detailTypes = DetailType.values().map { it.name }.toTypedArray()
                return route.anyMatch(*detailTypes) { value, match -> value.contains(match) }
            }
            return true
        }

        fun shouldHideIcons(route: String?): Boolean {
            // True only for routes containing the error container route; null gives false.
            return route?.contains(ErrorContainer.route) ?: false
        }
    }

}
