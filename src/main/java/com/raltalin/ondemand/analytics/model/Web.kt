/*
 * Holds the web section of an analytics payload: page details, page views and referrer.
 */
package com.raltalin.ondemand.analytics.model

data class Web(
    val webPageDetails: WebPageDetails,
    val pageViews: PageViews,
    val webReferrer: WebReferrer
)
