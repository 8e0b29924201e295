/*
 * Holds fixed sizes, paddings and letter spacing for the detail meta-info layout, plus one padding
 * that must be read during composition because it depends on IsTablet().
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.ui.IsTablet

object DetailMetaInfoTokens {
    val ClassificationButtonHeight = 18.dp
    val CaptionButtonHeight = 17.dp
    val CaptionButtonWidth = 30.dp
    val Padding = 8.dp
    val GenrePadding = 15.dp
    val ExpectedClassificationWidth = 320.dp
    val ClassificationTextPadding = 4.dp
    val MetaInfoLetterSpacing = 0.44.sp

    /**
     * Composable only so that IsTablet() can be read; the tablet value, 86.dp, is over seven times
     * the phone value of 12.dp.
     */
    @Composable
    fun DetailMetaInfoPadding(): Dp {
        return if (IsTablet()) 86.dp else 12.dp
    }
}
