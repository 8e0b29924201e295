/*
 * Wraps an optional page-view payload, which Gson reads from the JSON key cx_pageview.
 */
package com.raltalin.ondemand.api.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventDetails(@SerializedName("cx_pageview")
val cxPageview: CxPageview? = null) : Serializable
