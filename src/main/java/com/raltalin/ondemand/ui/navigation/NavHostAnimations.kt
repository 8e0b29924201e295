/*
 * Gives the nav host a named transition for each route and direction, built from four private
 * getters. Each getter builds a new transition on every read, using NavHostTokens' specs and
 * durations. Home has pop transitions and an exit transition here, but no enter transition.
 */
package com.raltalin.ondemand.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/**
 * Transitions of OnDemandNavHost's fixed routes. Tabs and help fade; the empty, login and error
 * containers slide in from and out to the right and fade when revisited by a pop.
 */
object NavHostAnimations {
    private val fadeIn: EnterTransition get() = fadeIn(NavHostTokens.enterFadeSpec)
    private val fadeOut: ExitTransition get() = fadeOut(NavHostTokens.exitFadeSpec)
    /**
     * The offset lambda returns the full width, so the screen starts one width to the right and
     * slides in to zero.
     */
    private val slideIn: EnterTransition
        get() = slideInHorizontally(tween(NavHostTokens.enterSlideInDuration, easing = LinearEasing)) { it }
    /**
     * The screen leaves one full width to the right, timed by exitSlideInDuration.
     */
    private val slideOut: ExitTransition
        get() = slideOutHorizontally(tween(NavHostTokens.exitSlideInDuration, easing = LinearEasing)) { it }

    val homeExitTransition get() = fadeOut
    val homePopEnterTransition get() = fadeIn
    val homePopExitTransition get() = fadeOut

    val exploreEnterTransition get() = fadeIn
    val exploreExitTransition get() = fadeOut
    val explorePopEnterTransition get() = fadeIn
    val explorePopExitTransition get() = fadeOut

    val helpEnterTransition get() = fadeIn
    val helpExitTransition get() = fadeOut
    val helpPopEnterTransition get() = fadeIn
    val helpPopExitTransition get() = fadeOut

    val emptyContainerEnterTransition get() = slideIn
    val emptyContainerExitTransition get() = slideOut
    /**
     * When a pop returns to a container, it fades in instead of sliding.
     */
    val emptyContainerPopEnterTransition get() = fadeIn
    val emptyContainerPopExitTransition get() = fadeOut

    val loginContainerEnterTransition get() = slideIn
    val loginContainerExitTransition get() = slideOut
    val loginContainerPopEnterTransition get() = fadeIn
    val loginContainerPopExitTransition get() = fadeOut

    val errorContainerEnterTransition get() = slideIn
    val errorContainerExitTransition get() = slideOut
    val errorContainerPopEnterTransition get() = fadeIn
    val errorContainerPopExitTransition get() = fadeOut
}
