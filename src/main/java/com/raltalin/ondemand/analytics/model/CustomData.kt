/*
 * Parcelable AnalyticsData wrapping a caller-supplied map; both the no-argument constructor and
 * empty() produce an instance with no entries.
 */
package com.raltalin.ondemand.analytics.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomData(override val dataMap: Map<String, String>) : AnalyticsData(), Parcelable {
    constructor() : this(emptyMap())
    fun empty() = CustomData(emptyMap())
}
