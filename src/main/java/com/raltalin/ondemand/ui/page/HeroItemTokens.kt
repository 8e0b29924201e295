/*
 * Sizes for the hero item layout. Values that differ by device come either as composable functions
 * that choose through IsTablet() or as Phone/Tablet property pairs. For a pair, the caller must
 * make the device check itself.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object HeroItemTokens {

    val heroInfoPaddingTablet = 110.dp

    /**
     * Fixed pair, unlike buttonSpacing below, so the caller chooses 34.dp or 40.dp.
     */
    val buttonHeightPhone = 34.dp
    val buttonHeightTablet = 40.dp

    @Composable
    fun buttonSpacing() = if (IsTablet()) 13.dp else 12.dp

    @Composable
    fun contentBottomSpacing() = if (IsTablet()) 35.dp else 25.dp

    val episodeIconSize = 20.dp

    val episodeBtnCorner = 17.dp

    val titleToButtonSpacing = 14.dp

    @Composable
    fun favButtonWidth() = if (IsTablet()) 64.dp else 50.dp

    val heroInfoPaddingPhone = 16.dp

    val subtitleToTitleSpacing = 2.dp

    val leftSpacingTablet = 12.dp
    val leftSpacingPhone = 8.dp

    val rightSpacingTablet = 20.dp
    val rightSpacingPhone = 8.dp

    val iconToTextSpacing = 8.dp
}
