/*
 * Pairs the item a bottom-sheet context menu acts on, which may be null, with that sheet's state.
 */
package com.raltalin.ondemand.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@ExperimentalMaterialApi
data class ContextMenuState(
  val itemState: BaseItemDisplayState?,
  val modalState: ModalBottomSheetState
)
