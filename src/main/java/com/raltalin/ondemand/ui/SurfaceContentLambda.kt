/*
 * Draws the context-menu card: a 400 dp wide Surface in the secondary background colour whose
 * content is a ContextMenuContent built from the same view models, padding and navigation actions.
 * AnimatedVisibilityLambda invokes it with its AnimatedVisibilityScope, which is why invoke takes
 * that scope.
 */
package com.raltalin.ondemand.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.theme.SBSColour

internal class SurfaceContentLambda(
    private val viewModel: AppViewModel,
    private val paddingValues: PaddingValues,
    private val navigationActions: NavigationActions,
    private val pageViewModel: PageViewModel
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(it: AnimatedVisibilityScope) {
        // The fixed width keeps the card from stretching to the popup or screen width. A new
        // ContextMenuContent is built on each composition.
        Surface(
            modifier = Modifier.width(400.dp),
            color = SBSColour.secondaryBackground,
            content = {
                ContextMenuContent(
                    viewModel = viewModel,
                    paddingValues = paddingValues,
                    navigationActions = navigationActions,
                    pageViewModel = pageViewModel
                ).invoke()
            }
        )
    }
}
