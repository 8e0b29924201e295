/*
 * Contract exposing a redbackSeriesID, which implementers may leave null.
 */
package com.raltalin.ondemand.model.fda.catalogue

interface RedbackID {
    val redbackSeriesID: Int?
}
