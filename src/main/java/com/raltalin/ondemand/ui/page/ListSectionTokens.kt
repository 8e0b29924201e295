/*
 * Shared size values for list sections, with a row height that depends on device form.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object ListSectionTokens {
    val verticalSpace = 8.5.dp
    val horizontalPadding = 8.dp
    const val CardImageFraction = 0.4f
    const val CardCheekFraction = 0.60f

    @Composable
    fun listHeight(): Dp = if (IsTablet())
        98.dp else 72.dp

}
