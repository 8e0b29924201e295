/*
 * Builds a page's tracking URL by appending its slug to a fixed base path.
 */
package com.raltalin.ondemand.analytics.model.xdm

import com.raltalin.ondemand.model.fda.catalogue.Page

fun Page.trackingURL(): String {
    return "https://www.broadcaster.example/ondemand/$slug"
}
