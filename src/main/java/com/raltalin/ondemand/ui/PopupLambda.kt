/*
 * Opens a centred popup window for the context menu and composes AnimatedVisibilityLambda inside
 * it, so the fade animation runs within the popup. expandedState and the other arguments are
 * forwarded unchanged.
 */
package com.raltalin.ondemand.ui

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.window.SecureFlagPolicy

import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel

import kotlin.jvm.internal.Ref

internal class PopupLambda(
    private val navigationActions: NavigationActions,
    private val expandedState: Ref.ObjectRef<MutableTransitionState<Boolean>>,
    private val viewModel: AppViewModel,
    private val paddingValues: PaddingValues,
    private val pageViewModel: PageViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Popup(
            alignment = Alignment.Center,
            onDismissRequest = CloseContextMenuAction(navigationActions = navigationActions),
            properties = PopupProperties
                (
                true,
                true,
                true,
                SecureFlagPolicy.SecureOff,
                false,
                false,
                true
            ),
            content = {
                AnimatedVisibilityLambda(
                    expandedState = expandedState,
                    viewModel = viewModel,
                    paddingValues = paddingValues,
                    navigationActions = navigationActions,
                    pageViewModel = pageViewModel
                ).invoke()
            }
        )
    }
}
