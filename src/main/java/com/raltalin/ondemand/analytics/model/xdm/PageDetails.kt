package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Page Details for analytics tracking
 */
@Serializable
data class PageDetails(
    val author: List<String>? = null,
    val contentAggregationTag: List<String>? = null,
    val contentLabel: List<String>? = null,
    val geography: List<String>? = null,
    val organisation: List<String>? = null,
    val person: List<String>? = null,
    val reportingTag: List<String>? = null,
    val section: List<String>? = null,
    val source: List<String>? = null,
    val subject: List<String>? = null,
    val tone: List<String>? = null,
    val contentTemplate: String? = null,
    val language: String? = null,
    val publishedDate: String? = null,
    val title: String? = null,
    val updatedDate: String? = null,
    val contentType: String? = null,
    val wordCount: Int? = null,
    val editorialFormat: List<String>? = null,
    val brand: List<String>? = null
)
