/*
 * Fixed sizes, paddings and font sizes for the context menu. Three composable getters choose
 * larger values when IsTablet() is true, so they must be called during composition.
 */
package com.raltalin.ondemand.ui.contextMenu

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.ui.IsTablet

object ContextMenuTokens {

    val RowIconSize: Dp = 20.dp

    /**
     *  Images
     */
    val posterWidth: Dp = 110.dp
    val KeyArtWidth: Dp = 130.dp

    /**
     * Paddings
     */
    val padding: Dp = 16.dp

    val textBottomPadding: Dp = 10.dp
    val TitleFontSize: TextUnit = 16.sp
    val SubtitleFontSize: TextUnit = 12.sp
    val horizontalPadding: Dp = 20.dp
    val bottomPadding: Dp = 12.dp


    /**
     * Phone gets 48.dp and tablet 56.dp; the image height and icon size getters below follow the
     * same pattern.
     */
    @Composable
    fun ContextMenuHeight(): Dp = if (!IsTablet()) 48.dp else 56.dp

    @Composable
    fun ContextMenuImageHeight(): Dp = if (!IsTablet()) 204.dp else 225.dp

    @Composable
    fun ContextMenuIconSize(): Dp = if (!IsTablet()) 20.dp else 22.dp

    val cWTitleBottomPadding: Dp = 20.dp
}
