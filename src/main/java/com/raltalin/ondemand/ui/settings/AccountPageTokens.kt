package com.raltalin.ondemand.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object AccountPageTokens {
    val TopPadding = 10.dp
    val RowTopPadding = 17.dp
    val VersionTopPadding = 20.dp
    val VersionLeftPadding = 58.dp
    val VersionBottomPadding = 70.dp
    val HorizontalPadding = 16.dp
    val SignInTopPadding = 32.dp
    val ContentBottomPadding = 18.dp
    val IconLeftPadding = 10.dp
    val IconRightPadding = 20.dp
    val IconSize = 24.dp
    val DividerLeftPadding = 58.dp
    val DividerRightPadding = 18.dp

    /**
     * Composable because IsTablet is; tablets get 44 dp height, phones 40 dp.
     */
    @Composable
    fun SignInButtonHeight(): Dp = if (IsTablet()) 44.dp else 40.dp

    /**
     * Same tablet check: 256 dp wide on tablets, 200 dp otherwise.
     */
    @Composable
    fun SignInButtonWidth(): Dp = if (IsTablet()) 256.dp else 200.dp
}
