/*
 * Holds the error route's pop-enter animation, a plain fade-in.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

/**
 * The timing comes wholly from NavHostTokens.enterFadeSpec; the lambda never returns null despite
 * the nullable type.
 */
internal val errorPopEnterTransition: (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>).() -> EnterTransition? =
        { fadeIn(
            animationSpec = NavHostTokens.enterFadeSpec
        ) }
