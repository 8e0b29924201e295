package com.raltalin.ondemand.analytics.model

/**
 * Groups event details with identification; both are required and non-null constructor values.
 */
data class SBSCustom(
    val eventDetails: EventDetails,
    val identification: Identification,
)
