/*
 * Fills its area with a nearly opaque black Surface and composes PopupLambda on top of it, so the
 * rest of the screen is dimmed while the centred popup shows the context menu. The invoke
 * parameter lets the class fit as AnimatedVisibility content.
 */
package com.raltalin.ondemand.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel

import kotlin.jvm.internal.Ref

internal class DimmedSurfaceLambda(
    private val navigationActions: NavigationActions,
    private val expandedState: Ref.ObjectRef<MutableTransitionState<Boolean>>,
    private val viewModel: AppViewModel,
    private val paddingValues: PaddingValues,
    private val pageViewModel: PageViewModel
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(it: AnimatedVisibilityScope) {
        // Alpha 0.9 on black lets about a tenth of the content beneath show through. Popup draws
        // in its own window, so this Surface dims only the layout area where this class is placed.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black.copy(alpha = 0.9f),
            content = {
                PopupLambda(
                    navigationActions = navigationActions,
                    expandedState = expandedState,
                    viewModel = viewModel,
                    paddingValues = paddingValues,
                    pageViewModel = pageViewModel
                ).invoke()
            }
        )
    }
}
