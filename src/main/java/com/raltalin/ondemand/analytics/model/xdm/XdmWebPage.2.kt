package com.raltalin.ondemand.analytics.model.xdm

/**
 * Lowercases, then turns each space into a hyphen: "SBS On Demand" becomes "sbs-on-demand".
 */
val String.analyticsNormalised: String
    get() = this.lowercase().replace(" ", "-")
