/*
 * Each token is a composable function, so it can only be read from composable code, and it picks
 * the tablet or phone size at each call.
 */
package com.raltalin.ondemand.ui.favourites

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

/**
 * Dimension tokens for the empty Favourites state.
 * Every value branches on [IsTablet].
 */
internal object EmptyFavouritesTokens {

    @Composable fun IconSize(): Dp = if (IsTablet()) 140.dp else 120.dp
    /**
     * On tablets the top padding is 300.dp, two and a half times the phone's 120.dp.
     */
    @Composable fun TopPadding(): Dp = if (IsTablet()) 300.dp else 120.dp

    @Composable fun TopTitleSpacing(): Dp = if (IsTablet()) 46.dp else 36.dp
    @Composable fun SubtitleTopSpacing(): Dp = if (IsTablet()) 31.dp else 15.dp
    /**
     * Side padding shifts most between layouts: 200.dp on tablets against 64.dp.
     */
    @Composable fun HorizontalPadding(): Dp = if (IsTablet()) 200.dp else 64.dp

    @Composable fun TopButtonSpacing(): Dp = if (IsTablet()) 50.dp else 35.dp
    @Composable fun ButtonSpacing(): Dp = if (IsTablet()) 28.dp else 14.dp
    @Composable fun ButtonWidth(): Dp = if (IsTablet()) 304.dp else 256.dp
}
