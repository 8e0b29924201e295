/*
 * Defines search-bar colours and a chip colour set that reuses them, so chips share the bar's
 * background and grey text.
 */
package com.raltalin.ondemand.ui.theme

import androidx.compose.material.ChipColors
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object SearchColors {
    val SearchBarBackground = Color(0xFF2F3438)
    val GrayText = Color(0xFFADADAD)
    val WhiteText = Color(0xFFD5D9DC)

    /**
     * The opt-in is needed because ChipDefaults.chipColors is marked experimental in Material.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun searchChipColors(): ChipColors {
        return ChipDefaults.chipColors(
            backgroundColor = SearchBarBackground,
            contentColor = GrayText,
            leadingIconContentColor = GrayText
        )
    }
}
