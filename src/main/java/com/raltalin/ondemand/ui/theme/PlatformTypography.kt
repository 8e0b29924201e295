/*
 * Picks a tablet or mobile Typography for each screen area by reading the isTablet boolean
 * resource, so the choice follows whatever value the current resources resolve. Every function
 * repeats the same check and differs only in which property it reads, so a new screen area needs a
 * matching property in both TabletTypography and MobileTypography.
 */
package com.raltalin.ondemand.ui.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.booleanResource

import com.raltalin.ondemand.ui.R

object PlatformTypography {
    /**
     * Composable only because booleanResource needs the composition's resources, so these
     * functions can be called only from composable code.
     */
    @Composable
    fun contextMenuTypography(): Typography =
        if (booleanResource(R.bool.isTablet)) TabletTypography.contextMenuTypography else MobileTypography.contextMenuTypography

    @Composable
    fun playWidgetTypography(): Typography =
        if (booleanResource(R.bool.isTablet)) TabletTypography.playWidgetTypography else MobileTypography.playWidgetTypography

    /**
     * Both sides read emptyFavouriteTypography, singular, unlike the plural function name.
     */
    @Composable
    fun emptyFavouritesTypography(): Typography =
        if (booleanResource(R.bool.isTablet)) TabletTypography.emptyFavouriteTypography else MobileTypography.emptyFavouriteTypography

    @Composable
    fun accountTypography(): Typography =
        if (booleanResource(R.bool.isTablet)) TabletTypography.accountScreenTypography else MobileTypography.accountScreenTypography

    @Composable
    fun detailsButtonTypography(): Typography =
        if (booleanResource(R.bool.isTablet)) TabletTypography.detailButtonTypography else MobileTypography.detailButtonTypography

    @Composable
    fun appTypography(): Typography =
        if (booleanResource(R.bool.isTablet)) TabletTypography.appTypography else MobileTypography.appTypography

    @Composable
    fun pageTypography(): Typography =
        if (booleanResource(R.bool.isTablet)) TabletTypography.pageTypography else MobileTypography.pageTypography

    /**
     * Reads detailScreenTypography, which is separate from detailButtonTypography used by
     * detailsButtonTypography above.
     */
    @Composable
    fun detailsTypography(): Typography =
        if (booleanResource(R.bool.isTablet)) TabletTypography.detailScreenTypography else MobileTypography.detailScreenTypography

    @Composable
    fun collectionTypography(): Typography =
        if (booleanResource(R.bool.isTablet)) TabletTypography.collectionScreenTypography else MobileTypography.collectionScreenTypography
}
