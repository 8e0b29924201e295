/*
 * Builds a click handler that opens app settings through the navigation actions and passes the
 * Profile route and the caller's click source.
 */
package com.raltalin.ondemand.ui

import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.Profile

fun openAppSettings(
    navigationActions: NavigationActions,
    clickSourceAppSettings: XdMClickSource
): () -> Unit =
     { navigationActions.appSettingsAction.invoke(Profile.route, clickSourceAppSettings) }
