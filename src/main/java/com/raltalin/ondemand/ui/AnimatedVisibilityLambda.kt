/*
 * Renders the context-menu card with a fade. Visibility follows the MutableTransitionState boxed
 * in expandedState. While visible, the content is a SurfaceContentLambda built from the same view
 * models, padding and navigation actions. PopupLambda composes this class, so the animation runs
 * inside the popup window.
 */
package com.raltalin.ondemand.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel

import kotlin.jvm.internal.Ref

internal class AnimatedVisibilityLambda(
    private val expandedState: Ref.ObjectRef<MutableTransitionState<Boolean>>,
    private val viewModel: AppViewModel,
    private val paddingValues: PaddingValues,
    private val navigationActions: NavigationActions,
    private val pageViewModel: PageViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Entering fades in over 450 ms with no delay. Exiting waits 40 ms and then fades over 500
        // ms, so the card is gone about 540 ms after targetState turns false.
        AnimatedVisibility(
            visibleState = expandedState.element,
            enter =
            fadeIn(
                animationSpec = tween(450, 0, easing = EaseIn)
            ),
            exit =
            fadeOut(
                animationSpec = tween(500, 40, easing = EaseOut)
            ),
            content = {
                SurfaceContentLambda(
                    viewModel = viewModel,
                    paddingValues = paddingValues,
                    navigationActions = navigationActions,
                    pageViewModel = pageViewModel
                ).invoke(this)
            }
        )
    }
}
