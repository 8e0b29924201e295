/*
 * Shows a player error full screen on black, with an image or a spacer behind a scrollable column
 * that holds a bold title and, outside the small layout, a description. PlayerErrorActivity hands
 * its content to PlayerErrorActivityContent, which reads the intent extras and calls ErrorView.
 * ErrorView sizes its text and spacing from the smallLayout flag and, through ErrorViewTokens,
 * from the isTablet resource.
 */
package com.raltalin.ondemand.odplayer.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import au.com.raltalin.ondemand.odplayer.R

/**
 * Shows a player error, from the extras error_title, error_message and small_layout, in place of the
 * player.
 */
class PlayerErrorActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content object keeps a reference to this activity and is invoked inside setContent,
        // so the extras are read during composition.
        setContent { PlayerErrorActivityContent(this).invoke() }
    }
}

@Composable
fun ErrorView(title: String, desc: String, smallLayout: Boolean, onBackPressed: () -> Unit) {
    val scrollState = rememberScrollState()

    // For example, smallLayout true gives a 16sp title, while false gives 20sp.
    val titleFontSize = if (smallLayout) 16.sp else 20.sp
    val descFontSize = if (smallLayout) 12.sp else 16.sp

    // The Box centres both children on top of each other, so the full-size column is drawn over
    // the image rather than below it.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // Error image, or only a spacer in the small layout
        if (smallLayout) {
            // The small layout drops the image and keeps only a 60dp square gap.
            Spacer(modifier = Modifier.size(ErrorViewTokens.smallLayoutBottomPadding))
        } else {
            androidx.compose.foundation.Image(
                painter = painterResource(R.drawable.error),
                contentDescription = "Error image",
                modifier = Modifier.padding(horizontal = ErrorViewTokens.imageHorizontalPadding),
                contentScale = ContentScale.Fit
            )
            // The 40dp gap under the image sits in the Box as well, so it is centred on its own
            // and is not stacked beneath the image.
            Spacer(modifier = Modifier.size(ErrorViewTokens.imageBottomPadding))
        }

        // Title and description in a vertically scrollable column
        Column(
            modifier = Modifier
                .fillMaxSize()
                .offset(y = (-60).dp)
                .verticalScroll(scrollState)
                .padding(top = ErrorViewTokens.topPadding)
                .padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The column moves its whole scroll area up 60dp and pads its content 120dp from the
            // top, so the title starts lower than the image centre.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                color = Color.White,
                fontSize = titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // This gap is 15dp on a phone and 31dp on a tablet, and it is kept even when the
            // description is hidden.
            Spacer(modifier = Modifier.size(ErrorViewTokens.SubtitleTopSpacing()))
            // In the small layout only the title is shown.
            if (!smallLayout) {
                Text(
                    text = desc,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp),
                    color = Color.White,
                    fontSize = descFontSize,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * The value comes from a boolean resource, so it follows the resource qualifiers of the current
 * configuration.
 */
@Composable
fun IsTablet() = booleanResource(R.bool.isTablet)


/**
 * Previews only the full layout, at 1440 by 720 dp on an automotive landscape device.
 */
@Preview(widthDp = 1440, heightDp = 720, device = "id:automotive_1024p_landscape")
@Composable
fun ErrorView_Preview() {
    ErrorView(
        title = "There was a problem with the network request.",
        desc = "This item is unavailable at the moment.",
        smallLayout = false,
        onBackPressed = {}
    )
}
