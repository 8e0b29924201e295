/*
 * Shows a blurred, slightly see-through background picture for a detail screen, loaded from a URL,
 * with a black gradient drawn over it so it darkens toward the bottom. Nothing is composed when
 * the URL is null.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.collection.CollectionScreenTokens

/**
 * The caller's modifier comes first in the chain, then full width and the token height; the bottom
 * padding is applied inside that height, so the picture is drawn that much shorter.
 */
@Composable
fun BackgroundImage(
    backgroundImageURL: String?,
    modifier: Modifier,
    bottomPadding: Dp
) {
    // Only display the image if we have a URL
    if (backgroundImageURL != null) {
        // Use Coil to load the image asynchronously
        val painter = rememberAsyncImagePainter(model = backgroundImageURL)

        // Determine content scale based on device type
        val contentScale = if (IsTablet()) {
            // FillWidth scales the image to the full width and may not fill the height; Crop fills
            // both sizes and cuts off whatever overflows.
            ContentScale.FillWidth
        } else {
            ContentScale.Crop
        }

        // Apply layout modifiers
        val imageModifier = modifier
            .fillMaxWidth()
            .height(CollectionScreenTokens.imageHeight())

        // Create the image composable
        Image(
            painter = painter,
            contentDescription = "Detail background",
            modifier = imageModifier
                .padding(bottom = bottomPadding)
                .blur(1.dp)
                .alpha(0.9f)
                .drawWithCache {
                    // drawContent runs first so the gradient covers the picture; drawRect with no
                    // size spans the whole area, going from clear at the top to 60% black at
                    // mid-height and solid black at the bottom.
                    onDrawWithContent {
                        drawContent()
                        // Overlay a vertical gradient fading to black
                        drawRect(
                            brush = Brush.verticalGradient(
                                0.0f to Color.Black.copy(alpha = 0.0f),
                                0.5f to Color.Black.copy(alpha = 0.6f),
                                1.0f to Color.Black
                            )
                        )
                    }
                },
            contentScale = contentScale
        )
    }
}
