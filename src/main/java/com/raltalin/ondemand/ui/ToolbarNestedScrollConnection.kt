/*
 * Moves a toolbar off screen and back as content scrolls, keeping its offset in shared state that
 * the layout reads.
 */
package com.raltalin.ondemand.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class ToolbarNestedScrollConnection(
    private val toolbarOffsetHeightPx: MutableState<Float>,
    private val toolbarHeightPx: Float
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y
        val newOffset = toolbarOffsetHeightPx.value + delta
        // Example: height 56, offset -50, delta -20 gives -70, clamped to -56.
        toolbarOffsetHeightPx.value = newOffset.coerceIn(-toolbarHeightPx, 0f)
        // Consumes nothing, so the child still receives the whole scroll.
        return Offset.Zero
    }
}
