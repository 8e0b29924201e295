/*
 * Records where navigation came from: screen and row names, plus optional content type, asset name
 * and tracking code.
 */
package com.raltalin.ondemand.common.analytics

data class PageReferrer(val screenName: String?,
                        val rowName: String?,
                        val contentType: String? = null,
                        val assetName: String? = null, val trackingCode: String? = null) : AnalyticsData()
