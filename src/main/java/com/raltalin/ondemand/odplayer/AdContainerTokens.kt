/*
 * Two fixed padding constants, each 120, shared as compile-time values.
 */
package com.raltalin.ondemand.odplayer

object AdContainerTokens {
    const val HorizontalPadding = 120
    const val BottomPadding = 120
}
