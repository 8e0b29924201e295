package com.raltalin.ondemand.api.models

/**
 * Title and HTML body of a header row.
 */
data class HeaderRowData(val title: String? = null, val body: String? = null)
