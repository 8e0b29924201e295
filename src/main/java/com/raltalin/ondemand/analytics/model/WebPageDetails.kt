/*
 * Wraps the site-specific page record that makes up the page details section.
 */
package com.raltalin.ondemand.analytics.model

data class WebPageDetails(
    val sbs_webPage: SbsWebPage,
)
