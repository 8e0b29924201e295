/*
 * Holds the login route's pop-exit animation, a plain fade-out.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

/**
 * The timing comes wholly from NavHostTokens.exitFadeSpec, with no slide; the lambda never returns
 * null despite the nullable type.
 */
internal val loginPopExitTransition: (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>).() -> ExitTransition? =
        { fadeOut(
            animationSpec = NavHostTokens.exitFadeSpec
        ) }
