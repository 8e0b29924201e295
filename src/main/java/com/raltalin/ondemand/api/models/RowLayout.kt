/*
 * Mutable row layout settings; every field is nullable and defaults to null.
 */
package com.raltalin.ondemand.api.models

data class RowLayout(
    var rowType: String? = null,
    var itemType: String? = null,
    var backgroundImage: String? = null
)
