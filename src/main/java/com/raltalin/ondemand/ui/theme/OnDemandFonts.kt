/*
 * Wraps each bundled font resource in its own single-font family, so each weight is chosen by
 * family rather than by FontWeight.
 */
package com.raltalin.ondemand.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.raltalin.ondemand.ui.R

object OnDemandFonts {
    val roboto = FontFamily(Font(R.font.roboto_regular))
    val robotoMedium = FontFamily(Font(R.font.roboto_medium))
    val robotoBold = FontFamily(Font(R.font.roboto_bold))
    val ubuntuBold = FontFamily(Font(R.font.ubuntu_bold))
}
