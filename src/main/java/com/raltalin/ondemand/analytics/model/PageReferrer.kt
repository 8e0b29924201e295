/*
 * Records where a page was reached from; screenName and rowName must always be given, while the
 * other three fields default to null.
 */
package com.raltalin.ondemand.analytics.model

data class PageReferrer(
    val screenName: String?,
    val rowName: String?,
    val contentType: String? = null,
    val assetName: String? = null,
    val trackingCode: String? = null,
) : AnalyticsData()
