/*
 * Builds MainActivity's screen: it sets the navigation bar to the black colour resource, renders
 * OnDemandApp with the activity's progress, favourites and analytics objects, then adds
 * StatusBarProtection.
 */
package com.raltalin.ondemand.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.raltalin.ondemand.ui.util.StatusBarProtection

@Composable
fun MainActivity.MainActivityContent() {

    rememberSystemUiController().setNavigationBarColor(colorResource(id = R.color.black))

    OnDemandApp(
        progressProvider,
        favouritesProvider,
        analyticsManager
    )
    StatusBarProtection()
}
