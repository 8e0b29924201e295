/*
 * Function object returning its Int argument unchanged; given 1080, it returns 1080.
 */
package com.raltalin.ondemand.ui.navigation

private object IdentityLambda20 : (Int) -> Int {
    override fun invoke(it: Int): Int = it
}
