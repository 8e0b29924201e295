/*
 * Holds row layout names as compile-time string constants; all are lowercase except policyChanges.
 */
package com.raltalin.ondemand.configuration

object RowType {
    const val SHELF = "shelf"
    const val CAROUSEL = "carousel"
    const val GRID = "grid"
    const val LIST = "list"
    const val BUTTON = "button"
    const val SURVEY = "survey"
    const val POLICY = "policyChanges"
    const val IMAGE = "image"
    const val HEADER = "header"
}
