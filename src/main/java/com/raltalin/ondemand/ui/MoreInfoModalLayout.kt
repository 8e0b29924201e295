package com.raltalin.ondemand.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.theme.SBSColour
import kotlin.jvm.internal.Ref

/**
 * Phones: the context menu (header) is a bottom sheet over the app body, driven by the menu's
 * modal state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MoreInfoModalLayout(
    itemState: ContextMenuState,
    modifier: Modifier = Modifier,
    headerComposable: @Composable () -> Unit,
    bodyComposableWithoutToolbar: @Composable () -> Unit
) {
    ModalBottomSheetLayout(
        sheetContent = { headerComposable() },
        modifier = modifier,
        sheetState = itemState.modalState,
        sheetBackgroundColor = SBSColour.secondaryBackground,
        scrimColor = SBSColour.Scrim,
        content = bodyComposableWithoutToolbar
    )
}

/**
 * Tablets: the context menu as a centred panel over a dimmed backdrop, shown while
 * transitionState targets true.
 */
@Composable
fun AnimatedVisibilityScope.TabletInfoContent(
    navigationActions: NavigationActions,
    transitionState: MutableTransitionState<Boolean>,
    viewModel: AppViewModel,
    innerPadding: PaddingValues,
    pageViewModel: PageViewModel
) {
    val expandedState = Ref.ObjectRef<MutableTransitionState<Boolean>>().apply { element = transitionState }
    DimmedSurfaceLambda(navigationActions, expandedState, viewModel, innerPadding, pageViewModel).invoke(this)
}
