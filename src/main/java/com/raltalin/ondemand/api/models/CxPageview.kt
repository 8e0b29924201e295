/*
 * Carries an optional pageview URL and an optional string-to-string parameter map, read from JSON
 * keys that start with cx_pageview.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CxPageview(
    @SerializedName("cx_pageview_url")
    val cxPageviewUrl: String? = null,
    @SerializedName("cx_pageview_parameters")
    val cxPageviewParameters: Map<String, String>? = null
): Serializable
