/*
 * Wraps composable content in MaterialTheme and a full-screen Surface, so callers get colours,
 * text styles and a white default content colour in one call. Both themes use DarkColors() and
 * differ only in typography and background colour, and each has a preview.
 */
package com.raltalin.ondemand.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun DarkTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = DarkColors(),
        typography = PlatformTypography.detailsTypography()
    ) {
        // The Surface sets white as the content colour, so text and icons inside default to white
        // on SBSColour.primaryBlack.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = SBSColour.primaryBlack,
            contentColor = Color.White
        ) {
            content.invoke()
        }
    }
}

@Preview(name = "dark theme")
@Composable
fun DarkTheme_Preview() {
    DarkTheme {
        Spacer(modifier = Modifier
            .background(brush = SBSColour.generateCardGradient(PrimaryTeal, SBSColour.primaryBlack))
            .fillMaxSize())
    }
}

/**
 * --the main theme--
 */
@Composable
fun OnDemandTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = DarkColors(),
        typography = PlatformTypography.pageTypography()
    ) {
        // Unlike DarkTheme, this puts pure black behind the content and uses page typography
        // instead of details typography.
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black,
            contentColor = Color.White
        ) {
            content.invoke()
        }
    }
}

@Preview(name = "main theme")
@Composable
fun Theme_Preview() {
    OnDemandTheme {
        Spacer(modifier = Modifier.fillMaxSize())
    }
}
