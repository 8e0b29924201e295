/*
 * Builds Material type sets for each screen family from one helper that multiplies every size by
 * the class's scale. MobileTypography uses 1 and TabletTypography 1.25, so a 16 sp phone size
 * becomes 20 sp on a tablet. Each set fills only the slots its screens use; the others keep
 * Material's defaults.
 */
package com.raltalin.ondemand.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Text styles of each screen family; PlatformTypography picks the phone or tablet set by
 * R.bool.isTablet. Tablet sizes are the phone sizes scaled by a quarter.
 */
open class ScreenTypography(private val scale: Float) {

    /**
     * The family defaults to Roboto. Weight comes from the chosen font family; fontWeight is left
     * unset.
     */
    private fun style(size: Int, family: FontFamily = OnDemandFonts.roboto) =
        TextStyle(fontFamily = family, fontSize = (size * scale).sp)

    /**
     * Every set is built once when the object is constructed, so the scale stays fixed for the
     * object's life.
     */
    val contextMenuTypography = Typography(
        h1 = style(18, OnDemandFonts.robotoBold),
        h2 = style(14, OnDemandFonts.robotoMedium),
        h3 = style(14),
        h4 = style(12)
    )

    val playWidgetTypography = Typography(h1 = style(14, OnDemandFonts.robotoMedium))

    val emptyFavouriteTypography = Typography(
        h1 = style(20, OnDemandFonts.ubuntuBold),
        h2 = style(14)
    )

    val accountScreenTypography = Typography(
        h1 = style(16, OnDemandFonts.robotoMedium),
        h2 = style(14),
        h3 = style(12)
    )

    val detailButtonTypography = Typography(button = style(12, OnDemandFonts.robotoMedium))

    val appTypography = Typography(
        subtitle1 = style(16),
        button = style(14, OnDemandFonts.robotoMedium)
    )

    val pageTypography = Typography(
        h1 = style(28, OnDemandFonts.ubuntuBold),
        h2 = style(22, OnDemandFonts.ubuntuBold),
        h3 = style(18, OnDemandFonts.robotoBold),
        h4 = style(16, OnDemandFonts.robotoMedium),
        h5 = style(14, OnDemandFonts.robotoMedium),
        h6 = style(12, OnDemandFonts.robotoMedium),
        subtitle1 = style(14),
        subtitle2 = style(12)
    )

    val detailScreenTypography = Typography(
        h1 = style(28, OnDemandFonts.ubuntuBold),
        h2 = style(22, OnDemandFonts.ubuntuBold),
        h3 = style(16, OnDemandFonts.robotoMedium),
        h4 = style(14, OnDemandFonts.robotoMedium),
        h5 = style(13, OnDemandFonts.robotoMedium),
        h6 = style(12, OnDemandFonts.robotoMedium),
        subtitle1 = style(14),
        subtitle2 = style(12),
        body1 = style(14),
        body2 = style(12),
        button = style(14, OnDemandFonts.robotoMedium),
        caption = style(11)
    )

    val collectionScreenTypography = Typography(
        h1 = style(24, OnDemandFonts.ubuntuBold),
        subtitle1 = style(14)
    )
}

object MobileTypography : ScreenTypography(1f)

/**
 * At 1.25, the detail caption's 11 becomes 13.75 sp and the page h1's 28 becomes 35 sp.
 */
object TabletTypography : ScreenTypography(1.25f)
