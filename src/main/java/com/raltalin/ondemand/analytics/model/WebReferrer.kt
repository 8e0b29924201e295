/*
 * Wraps the site-specific referrer record that makes up the web referrer section.
 */
package com.raltalin.ondemand.analytics.model

data class WebReferrer(
    val sbs: SbsWebReferrer
)
