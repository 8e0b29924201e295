/*
 * Keeps the splash screen showing for as long as the app view model reports that it is loading.
 */
package com.raltalin.ondemand.ui

import androidx.core.splashscreen.SplashScreen

class SplashKeepOnScreenCondition(private val activity: MainActivity) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean {
        return activity.appViewModel.isLoading.value
    }
}
