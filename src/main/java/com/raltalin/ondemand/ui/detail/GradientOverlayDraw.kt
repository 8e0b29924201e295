/*
 * Draws the content first, then a vertical black gradient over the full bounds, so the gradient
 * darkens the content instead of being hidden beneath it.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal object GradientOverlayDraw : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        // Alpha runs 0 at top, 0.6 at the middle, opaque at bottom.
        scope.drawRect(
            brush = Brush.verticalGradient(
                colorStops = *arrayOf(
                    0f to Color.Black.copy(alpha = 0f),
                    0.5f to Color.Black.copy(alpha = 0.6f),
                    1f to Color.Black
                )
            )
        )
    }
}
