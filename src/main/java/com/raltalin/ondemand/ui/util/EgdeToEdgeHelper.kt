/*
 * Paints a scrim behind the status bar: a full-size canvas fills a band at the top with the given
 * color, fading to transparent. The band's height comes from a lambda, by default one built from
 * the status bar insets and read while drawing.
 */
package com.raltalin.ondemand.ui.util

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity

@Composable
fun StatusBarProtection(
    color: Color = Color.Transparent,
    heightProvider: () -> Float = calculateGradientHeight()
) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // Called inside the draw block, so the height is read at draw time rather than during
        // composition; for example, a 100 px inset gives a 120 px band.
        val gradientHeight = heightProvider()

        // The gradient is opaque at y=0, 80% alpha midway and transparent at gradientHeight; the
        // rect covers only that band across the full width, so with the default Transparent color
        // nothing visible is drawn.
        drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(
                    color.copy(alpha = 1f),
                    color.copy(alpha = 0.8f),
                    Color.Transparent,
                ),
                startY = 0f,
                endY = gradientHeight
            ),
            topLeft = Offset.Zero,
            size = Size(size.width, gradientHeight)
        )
    }
}

@Composable
fun calculateGradientHeight(): () -> Float {
    // The insets and density are read here, during composition, because both are composable reads;
    // the returned lambda uses them later, outside composition.
    val statusBars = WindowInsets.statusBars
    val density = LocalDensity.current

    return {
        val top = statusBars.getTop(density).toFloat()
        // Makes the gradient extend 20% past the status bar inset.
        val multiplier = 1.2f
        (top * multiplier)
    }
}
