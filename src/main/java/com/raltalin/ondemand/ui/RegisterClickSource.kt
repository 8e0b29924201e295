/*
 * Builds a suspend block, run in a coroutine scope, that records an analytics click for the given
 * title.
 */
package com.raltalin.ondemand.ui

import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.ui.navigation.Profile
import kotlinx.coroutines.CoroutineScope

/**
 * The click source is always the side drawer with Profile as the shown section, and the third
 * argument is always an empty string.
 */
fun registerClickSource(title: String): suspend CoroutineScope.() -> Unit = {
    val clickSource = clickSourceProfile(
        clickSourceType = XdMClickSource.XdmClickSourceType.SideDrawer,
        sectionShown = Profile.route,
        sectionCtaType = null,
        videoDesign = null
    )
    AnalyticsActions.registerClickSource(title, clickSource, "")
}
