/*
 * Pairs the name of the previous page with the click source that led from it.
 */
package com.raltalin.ondemand.analytics.model

data class SbsWebReferrer(
    val previousPageName: String,
    val clickSource: ClickSource
)
