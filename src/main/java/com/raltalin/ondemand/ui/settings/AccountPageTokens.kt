/*
 * Holds fixed dp dimensions for the account page layout, plus two sign-in button sizes chosen by
 * IsTablet: 44 by 256 dp on tablets, 40 by 200 dp otherwise.
 */
package com.raltalin.ondemand.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object AccountPageTokens {
    val topPadding = 10.dp
    val rowTopPadding = 17.dp
    val versionTopPadding = 20.dp
    val versionLeftPadding = 58.dp
    val versionBottomPadding = 70.dp
    val horizontalPadding = 16.dp
    val signInTopPadding = 32.dp
    val contentBottomPadding = 18.dp
    val iconLeftPadding = 10.dp
    val iconRightPadding = 20.dp
    val iconSize = 24.dp
    val dividerLeftPadding = 58.dp
    val dividerRightPadding = 18.dp

    /**
     * These sizes are composable because IsTablet is, so they can only be read during composition.
     */
    @Composable
    fun SignInButtonHeight(): Dp = if (IsTablet()) 44.dp else 40.dp

    @Composable
    fun SignInButtonWidth(): Dp = if (IsTablet()) 256.dp else 200.dp
}
