/*
 * Builds a side-drawer FAQ opener that calls the FAQ navigation action with the Profile route and
 * a click source that names the Help route.
 */
package com.raltalin.ondemand.ui

import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.ui.navigation.Help
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.Profile

/**
 * The returned lambda ignores its String argument, so every call sends the same fixed click
 * source.
 */
fun openFaq(navigationActions: NavigationActions): (String) -> Unit =
        {
            navigationActions.faqAction.invoke(
                Profile.route,
                clickSourceProfile(
                    XdMClickSource.XdmClickSourceType.SIdeDrawerMenu,
                    Help.route,
                    null,
                    null
                )
            )
        }
