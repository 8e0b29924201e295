/*
 * Builds a click handler that opens language settings through the navigation actions and passes on
 * the Profile route and the given click source unchanged.
 */
package com.raltalin.ondemand.ui

import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.Profile

fun openLanguageSettings(
    navigationActions: NavigationActions,
    languageSource: XdMClickSource
): () -> Unit =
    {
        navigationActions.languageSettings.invoke(
            Profile.route,
            languageSource
        )
    }
