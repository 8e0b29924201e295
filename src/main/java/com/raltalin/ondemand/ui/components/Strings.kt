/*
 * Keeps a shared compile-time string constant that labels the navigation menu.
 */
package com.raltalin.ondemand.ui.components

object Strings {

    const val NavigationMenu = "Navigation menu"
}
