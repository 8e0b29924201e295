/*
 * Holds fixed spacing, size and line-count values for the episode list and detail content. The
 * composable getters pick a tablet or phone value through IsTablet. Plain values can be read
 * anywhere, but the getters can only be called from composition.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.ui.IsTablet

object EpisodeListTokens  {
    val TopPadding = 15.dp
    val BottomPadding = 8.dp
    val RightPaddig = 8.dp
    val ButtonPadding = 16.dp
    val TitleSpacerPadding = 6.dp
    val StatusPadding = 12.dp
    val ConttentPaddingTop = 10.dp
    val ContentLeftPadding = 10.dp
    val ContentBottomPadding = 14.dp
    val ContentPaddingEnd = 4.dp
    val TitleTopPadding = 8.dp
    val TitleRightPadding = 34.dp
    val ClassificationPaddingTop = 9.dp
    /**
     * These are line counts, not dp: expanded text shows up to 10 lines and collapsed text up to
     * 2.
     */
    val MaxLinesExpand = 10
    val MaxLines = 2
    val DetailContentTopPadding = 15.dp
    val DetailContentLeftPadding = 18.dp
    val DetailContentRightPadding = 57.dp
    val DetailContentBottomPadding = 2.dp
    val TitleToSubtitleSpacing = 4.dp

    @Composable
    fun EpisodeListPlayButtonSize(): Dp {
        return if(IsTablet()) 55.dp else 44.dp
    }
    @Composable
    fun StatusBottomPadding(): Dp {
        return if(IsTablet()) 24.dp else 16.dp
    }
    @Composable
    fun SeasonsButtonHeight(): Dp {
        return if(IsTablet()) 48.dp else 44.dp
    }
    @Composable
    fun SeasonButtonsPadding(): Dp  {
        return if(IsTablet()) 8.dp else 6.dp
    }
    /**
     * Tablet thumbnails are 190 by 130 dp, and phone thumbnails are 127 by 72 dp.
     */
    @Composable
    fun PlayImageWidth(): Dp {
        return if(IsTablet()) 190.dp else 127.dp
    }
    @Composable
    fun PlayImageHeight(): Dp {
        return if(IsTablet()) 130.dp else 72.dp
    }
    @Composable
    fun PlayButtonWidth(): Dp {
        return if(IsTablet()) 56.dp else 32.dp
    }
    /**
     * List text uses 0.75 sp on tablets, while detail text uses 0.5 sp; both use 0.33 sp on
     * phones.
     */
    @Composable
    fun EpisodeListletterSpacing(): TextUnit {
        return if(IsTablet()) 0.75.sp else 0.33.sp
    }
    @Composable
    fun EpisodeDetailLetterSpacing(): TextUnit {
        return if(IsTablet()) 0.5.sp else 0.33.sp
    }

}
