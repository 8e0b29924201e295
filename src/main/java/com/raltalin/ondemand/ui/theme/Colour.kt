/*
 * Builds a Material dark palette from SBSColour constants and two colour resources, plus a
 * standalone teal constant.
 */
package com.raltalin.ondemand.ui.theme

import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource

import com.raltalin.ondemand.ui.R

/**
 * Must be called inside composition, since colorResource reads the current context.
 */
@Composable
fun DarkColors() = darkColors(
    primary = SBSColour.Primary,
    primaryVariant = colorResource(id = R.color.colorPrimaryDark),
    secondary = colorResource(id = R.color.colorAccent),
    surface = SBSColour.primaryBlack,
    background = SBSColour.secondaryBlack
)

val PrimaryTeal = Color(0xFF00A9A5)
