package com.raltalin.ondemand.ui.navigation

import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.Playable

/**
 * Bundles the UI callbacks so one object can be passed down to screens. Every handler except
 * logginChanged is a var and can be reassigned after construction. copy captures the handlers'
 * current values, so a later reassignment on either instance does not reach the other.
 */
class NavigationActions(
    var onSelectItemAction: (BaseItem, XdMClickSource) -> Unit,
    var onPlayAction: (Playable, XdMClickSource) -> Unit,
    var showEmptyView: () -> Unit,
    var showErrorView: () -> Unit,
    var onResumeAction: (Playable, Int, XdMClickSource) -> Unit,
    var onContextMenuAction: (BaseItem, Boolean, DisplayType) -> Unit,
    var onContextMenuMoreInfoAction: (BaseItem, XdMClickSource?) -> Unit,
    var closeContextMenu: () -> Unit,
    var onToggleFavouriteAction: (BaseItem) -> Unit,
    var onRemoveContinueWatchingAction: (BaseItem) -> Unit,
    var onShareItemAction: (DetailItem) -> Unit,
    var navigationRequest: (String, XdMClickSource?) -> Unit,
    var bottomNavigationActions: (String, XdMClickSource?) -> Unit,
    var loginRequest: () -> Unit,
    var languageSettings: (String, XdMClickSource?) -> Unit,
    var appSettingsAction: (String, XdMClickSource?) -> Unit,
    var faqAction: (String, XdMClickSource?) -> Unit,
    var createAccountRequest: () -> Unit,
    var showSettingsDrawer: () -> Unit,
    var markProgressAction: (Playable, Int) -> Unit,
    var setTitle: (String?) -> Unit,
    val logginChanged: () -> Unit
) {
    // Copies all actions, replacing only the item selection handler.
    fun copy(
        onSelectItemAction: (BaseItem, XdMClickSource) -> Unit = this.onSelectItemAction
    ): NavigationActions = NavigationActions(
        onSelectItemAction,
        onPlayAction,
        showEmptyView,
        showErrorView,
        onResumeAction,
        onContextMenuAction,
        onContextMenuMoreInfoAction,
        closeContextMenu,
        onToggleFavouriteAction,
        onRemoveContinueWatchingAction,
        onShareItemAction,
        navigationRequest,
        bottomNavigationActions,
        loginRequest,
        languageSettings,
        appSettingsAction,
        faqAction,
        createAccountRequest,
        showSettingsDrawer,
        markProgressAction,
        setTitle,
        logginChanged
    )

    companion object {
        // Every handler here is a no-op, so any action invoked on this instance does nothing. It
        // is one shared instance with mutable handlers, so assigning a handler on it changes that
        // handler for every holder of empty.
        val empty = NavigationActions(
            onSelectItemAction = { _, _ -> },
            onPlayAction = { _, _ -> },
            showEmptyView = { },
            showErrorView = { },
            onResumeAction = { _, _, _ -> },
            onContextMenuAction = { _, _, _ -> },
            onContextMenuMoreInfoAction = { _, _ -> },
            closeContextMenu = { },
            onToggleFavouriteAction = { },
            onRemoveContinueWatchingAction = { },
            onShareItemAction = { },
            navigationRequest = { _, _ -> },
            bottomNavigationActions = { _, _ -> },
            loginRequest = { },
            languageSettings = { _, _ -> },
            appSettingsAction = { _, _->  },
            faqAction = { _, _ -> },
            createAccountRequest = { },
            showSettingsDrawer = { },
            markProgressAction = { _, _ -> },
            setTitle = { },
            logginChanged = { })
    }
}
