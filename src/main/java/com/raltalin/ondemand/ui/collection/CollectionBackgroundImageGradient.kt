/*
 * Draws the wrapped content, then paints a vertical black gradient over it that darkens the image
 * toward its bottom.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object CollectionBackgroundImageGradient : (ContentDrawScope) -> Unit {
        override fun invoke(scope: ContentDrawScope) {
            // Content is drawn first so the gradient rectangle lands on top of it instead of under
            // it.
            scope.drawContent()
            // Stops are fractions of the span from y = 100 px down to the bottom: 40% black at
            // 0.3, fully opaque black at 1.
            scope.drawRect(
                brush =
                Brush.verticalGradient(
                    colorStops = arrayOf(
                        0.3f to Color.Black.copy(0.4f),
                        1f to Color.Black
                    ),
                    startY = 100f
                ),
            )
        }
    }
