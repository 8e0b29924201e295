/*
 * Draws the favourite icon from a fixed drawable at 80% opacity, scaled to fit inside its box.
 */
package com.raltalin.ondemand.ui.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.R

@Composable
fun FavIcon(
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, and padding before size adds 4dp on each side of the 24dp
    // square. The whole icon therefore takes 32dp, and the alpha also covers the padding.
    Image(
        painter = painterResource(id = R.drawable.fav_button_dark),
        contentDescription = "Favourite",
        modifier = modifier
            .alpha(0.8f)
            .padding(4.dp)
            .size(24.dp)
            .aspectRatio(1f),
        contentScale = ContentScale.Fit,
    )
}
