/*
 * Supplies catalogue card sizes and counts that depend on the device form. Each getter decides at
 * call time from IsTablet(), and the card counts and extra widths also check IsPortrait(). All
 * getters are composable, so they must be called during composition.
 */
package com.raltalin.ondemand.ui.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltalin.ondemand.ui.IsTablet

object CatalogueCardTokens {
    val iconSpacing: Dp = 2.dp
    val cardCornerRadius: Dp = 4.dp

    /**
     * Tablet portrait gives 160 and phone portrait gives 108. Both landscape cases give 1.
     */
    @Composable
    fun ExtraWidthFor16x9() : Int {
        return if(IsTablet() && IsPortrait()) {
            160
        } else if (IsTablet()) {
            1
        } else if (!IsTablet() && IsPortrait()){
            108
        } else {
            1
        }
    }

    /**
     * Landscape gives a negative value here, -8 on tablets and -10 on phones. Portrait gives 240
     * or 45.
     */
    @Composable
    fun ExtraWidthFor2x3() : Int {
        return if(IsTablet() && IsPortrait()) {
            240
        } else if (IsTablet()){
            -8
        } else if(!IsTablet() && IsPortrait() ){
            45
        } else {
           -10
        }
    }

    @Composable
    fun PlayButtonSize() : Dp {
        return if(IsTablet()) 44.dp else 32.dp
    }

    @Composable
    fun collectionTitleFontSize() : TextUnit {
        return if(IsTablet()) 16.sp else 14.sp
    }

    /**
     * Only a phone in landscape drops to 2 cards; every other case gives 3.
     */
    @Composable
    fun numberOf16x9Cards() : Int {
        if(IsTablet() && IsPortrait()){
            return 3
        } else if(IsTablet()){
            return 3
        } else if(!IsTablet() && IsPortrait()){
            return 3
        } else {
            return 2
        }
    }

    /**
     * Tablets show 5 cards in portrait and 4 in landscape; phones show 3 in either orientation.
     */
    @Composable
    fun numberOf2x3Cards() : Int {
        if(IsTablet() && IsPortrait()){
            return 5
        } else if(IsTablet()){
            return 4
        } else if(!IsTablet() && IsPortrait()){
            return 3
        } else {
            return 3
        }
    }
}
