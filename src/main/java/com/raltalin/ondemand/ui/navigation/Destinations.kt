/*
 * Lists the destinations shown in the tab row, in display order.
 */
package com.raltalin.ondemand.ui.navigation

val ondemandTabRowScreens: List<OnDemandDestination> = listOf(Home, Explore, Favourites)
