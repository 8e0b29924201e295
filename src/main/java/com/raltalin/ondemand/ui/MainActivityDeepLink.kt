/*
 * URIs containing the watch path set isDeeplinkVideo and send false; other URIs send whether a URI
 * was given at all.
 */
package com.raltalin.ondemand.ui

import android.net.Uri

suspend fun MainActivity.handleDeepLink(uri: Uri?) {
    if ("$uri".contains("https://www.broadcaster.example/ondemand/watch/")) {
        AppRating.Builder.appStorage.isDeeplinkVideo = true
        updateViewModelWithBackButtonValue(false)

        return
    }

    updateViewModelWithBackButtonValue(uri != null)
}
