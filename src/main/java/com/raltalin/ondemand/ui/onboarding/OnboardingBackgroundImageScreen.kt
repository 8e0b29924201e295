/*
 * Draws full-screen onboarding pages: a cropped key-art image picked by page position and device
 * type, with heading and description text laid over the first page only.
 * OnboardingBackgroundImageScreen gets a drawable id from getBackgroundImage and passes it to
 * OnboardingBackgroundImage with the gradient off. It then stacks a text column in the same Box
 * when position is 0. OnboardingLogoRow is a separate fixed-size logo strip. Strings, font sizes,
 * widths and gaps come from resources.
 */
package com.raltalin.ondemand.ui.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.R

/**
 * Fills its parent with the image and, by default, a darkening overlay drawn on top in the same
 * Box.
 */
@Composable
fun OnboardingBackgroundImage( imageId: Int,
                               shouldAddGradient: Boolean = true ) {
    Box(modifier = Modifier.fillMaxSize() ) {

        // Crop fills the whole area, and TopCenter alignment keeps the top of the art visible, so
        // any overflow is cut from the sides or bottom.
        Image(
            painter = painterResource(imageId),
            contentDescription = "Key Art",
            modifier = Modifier.matchParentSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop
        )
        // The three gradient colors are spread evenly, so stops fall at 0, 0.5 and 1. The upper
        // half stays at 0.1 black and then darkens to 0.8 at the bottom edge, which gives contrast
        // to content placed low on the screen.
        if (shouldAddGradient) {
            Spacer(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.1F),
                                Color.Black.copy(alpha = 0.1F),
                                Color.Black.copy(alpha = 0.8F)
                            )
                        )
                    )
                    .alpha(0.8f)
            )
        }
    }

}

@Composable
fun OnboardingBackgroundImageScreen( position: Int, skipAction: () -> Unit, nextAction: (Int) -> Unit) {
    // BoxWithConstraints exposes maxHeight, which the heading spacer uses. The black background
    // shows wherever the image does not paint.
    BoxWithConstraints (modifier = Modifier.fillMaxSize().background(color = Color.Black)) {
        Box() {
            // The gradient is turned off here, so this screen shows the art without the darkening
            // overlay.
            OnboardingBackgroundImage(getBackgroundImage(position), shouldAddGradient = false)

            // Only the first page gets text; other positions show the image alone.
            if (position == 0) {
                Column (
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Heading
                    Spacer(modifier = Modifier.height(this@BoxWithConstraints.maxHeight * 2 / 3))
                    // The title size is read as a dp dimension, and its bare number is reused as
                    // sp. For example, a 24dp resource becomes 24.sp.
                    Text(
                        text = stringResource(R.string.onboarding_take_tour_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = dimensionResource(R.dimen.title_font_size).value.sp,
                        fontFamily = FontFamily(
                            Font(
                                au.com.raltalin.ondemand.odplayer.R.font.ubuntu_bold,
                                FontWeight.Bold
                            )
                        ),
                        textAlign = TextAlign.Center
                    )
                    // Fixed gap between the heading and the description.
                    Spacer(modifier = Modifier.height(20.dp))

                    // Description
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                        // The fixed width from resources makes long text wrap, and the Row centers
                        // that narrower block horizontally.
                        Text(
                            text = stringResource(R.string.onboarding_take_tour_desc),
                            modifier = Modifier.width(dimensionResource(R.dimen.desc_width)),
                            color = Color.White,
                            fontSize = dimensionResource(R.dimen.desc_font_size).value.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            lineHeight = 26.sp
                        )
                    }

                    //Buttons
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.bottom_buttons_gap)))
                }
            }
        }
    }
}

/**
 * Places the logo at the start of a row with 8dp padding on every side.
 */
@Composable
fun OnboardingLogoRow() {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        // Fit scales the logo to lie inside the 162×26dp box while keeping its aspect ratio.
        Image(
            painter = painterResource(R.drawable.sbslogin_logo),
            contentDescription = "Key Art",
            modifier = Modifier.size(width = 162.dp, height = 26.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Maps a page position to a drawable id, choosing the tablet variant when IsTablet() is true.
 */
@Composable
fun getBackgroundImage(position: Int = 0): Int {
    val isTablet = IsTablet()
    // Positions 1 and 2 have their own art. Every other value, including 0, negatives and anything
    // above 2, falls to the else branch and its "a" image.
    return when (position) {
        1 -> {
            if (isTablet) R.drawable.onboarding_screen_c_tablet else R.drawable.onboarding_screen_c
        }
        2 -> {
            if (isTablet) R.drawable.onboarding_screen_d_tablet else R.drawable.onboarding_screen_d
        }
        else -> {
            if (isTablet) R.drawable.onboarding_screen_a_tablet else R.drawable.onboarding_screen_a
        }
    }
}
