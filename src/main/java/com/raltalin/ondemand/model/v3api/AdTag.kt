/*
 * Serializable value with ad request fields; when npa is absent from the input, it defaults to
 * null.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class AdTag(
    val ppid: String,
    val iu: String,
    val description_url: String,
    val customParameters: Map<String, String>,
    val npa: String? = null
)
