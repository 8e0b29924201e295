/*
 * Contract for favourite analytics actions, exposing where each one happened.
 */
package com.raltalin.ondemand.analytics.model.xdm

interface FavouriteAction {
    val location: String
}
