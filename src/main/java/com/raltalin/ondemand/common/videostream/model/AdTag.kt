package com.raltalin.ondemand.common.videostream.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The ad tag of a stream. [customParameters] is already a query string, so [toMap] carries it as it
 * is beside the other parameters.
 */
@Parcelize
data class AdTag(
    val ppid: String? = null,
    val iu: String? = null,
    val description_url: String? = null,
    val customParameters: String? = null
) : Parcelable {
    val toMap: Map<String, String>
        get() = listOf("ppid" to ppid, "iu" to iu, "description_url" to description_url, "customParameters" to customParameters)
            .mapNotNull { (key, value) -> value?.let { key to it } }
            .toMap()
}
