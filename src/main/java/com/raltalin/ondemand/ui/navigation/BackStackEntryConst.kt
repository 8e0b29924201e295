/*
 * Holds the shared key "loginChanged" as a compile-time constant.
 */
package com.raltalin.ondemand.ui.navigation

object BackStackEntryConst {
    const val LOGINCHANGED = "loginChanged"
}
