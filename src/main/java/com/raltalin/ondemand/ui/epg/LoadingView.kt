/*
 * Draws a centred spinner on a black background, with the spinner's opacity taken from the
 * progress value.
 */
package com.raltalin.ondemand.ui.epg

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.R

/**
 * progress is used as an alpha, so 0 hides the spinner and 1 shows it fully. The channel list
 * collector passes 0.
 */
@Composable
fun LoadingView(progress: Float) {
    // fillMaxSize comes first, so the later width and height cannot shrink the column. Padding
    // comes before background, so only the area inside the 48dp inset is painted black.
    Column(
            modifier = Modifier
                .fillMaxSize()
                .width(200.dp)
                .height(400.dp)
                .padding(48.dp)
                .background(Color.Black),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {

        CircularProgressIndicator(modifier = Modifier.alpha(progress),
                    color = colorResource(id = R.color.yellow)
        )
    }
}
