/*
 * Shows an animated consumer-rating overlay for a video view model: it slides in from above when
 * the model's advice-overlay flag is true and fades out otherwise. The overlay stacks a header row
 * with the rating, one row per advice string, and an optional warnings row, each led by a thin
 * coloured bar. The two helper functions map the rating to bar colours, primary for the header and
 * secondary for the rest. Text sizes and bar width grow on devices whose isTablet resource is
 * true.
 */
package com.raltalin.ondemand.odplayer.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import au.com.raltalin.ondemand.odplayer.R
import com.raltalin.ondemand.odplayer.model.VideoFragmentViewModel

@Composable
fun createConsumerAdviceOverlay(viewModel: VideoFragmentViewModel) {
    // Only an exact true shows the overlay, so a null or false value keeps it hidden; the enter
    // lambda offsets by minus the content height, so it starts one full height above its resting
    // place.
    AnimatedVisibility(
        visible = viewModel.adviceOverlayObserver.value == true,
        enter = slideInVertically { h -> -h },
        exit = fadeOut()
    ) {
        var fontSize = 16.sp
        var smallFontSize = 12.sp
        var boxWidth = 8.dp

        // On tablets the sizes become 20sp, 16sp and 10dp instead of 16sp, 12sp and 8dp; these
        // locals are recomputed on every recomposition.
        val isTablet = booleanResource(id = R.bool.isTablet)
        if (isTablet) {
            fontSize = 20.sp
            smallFontSize = 16.sp
            boxWidth = 10.dp
        }

        val padding = Modifier
            .padding(24.dp)

        Column(modifier = padding, verticalArrangement = Arrangement.Top) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp),
                horizontalArrangement = Arrangement.Start
            ) {

                // The header bar uses the primary colour for the rating, so "pg" and "m" get their
                // own resources and any other value the default.
                Box(
                    modifier = Modifier
                        .width(boxWidth)
                        .height(30.dp)
                        .clip(RectangleShape)
                        .background(color = getContentAdviceColorPrimary(viewModel.consumerRating))
                        .padding(4.dp)
                )
                Spacer(Modifier.padding(4.dp))
                // A null rating shows empty text; a rating such as "pg" is shown as "PG".
                Text(
                    text = viewModel.consumerRating?.uppercase() ?: "",
                    color = Color.White,
                    fontSize = fontSize,
                    fontFamily = FontFamily(
                        Font(
                            R.font.ubuntu_bold,
                            FontWeight.Bold
                        )
                    )
                )
            }
            // Adds one row per advice entry in list order; an empty list adds no rows and leaves
            // only the header.
            viewModel.consumerAdvice.forEach { advice ->
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start
                ) {

                    Box(
                        modifier = Modifier
                            .width(boxWidth)
                            .height(30.dp)
                            .clip(RectangleShape)
                            .background(color = getContentAdviceColorSecondary(viewModel.consumerRating))
                            .padding(4.dp)
                    )
                    Spacer(Modifier.padding(4.dp))
                    Text(
                        text = advice,
                        color = Color.White,
                        fontSize = smallFontSize,
                        fontFamily = FontFamily.SansSerif,
                        overflow = TextOverflow.Visible
                    )
                }
            }

            val warnings = viewModel.consumerWarnings
            // Skips the warnings row when the warnings are null, empty or the literal text "null";
            // return@Column ends only the Column's content lambda, so the rows already emitted
            // stay on screen.
            if (warnings == "null" || warnings.isNullOrEmpty())
                return@Column

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start
            ) {

                // Warning bars share the secondary colour with the advice bars, so the two kinds
                // of row look alike apart from their text.
                Box(
                    modifier = Modifier
                        .width(boxWidth)
                        .height(30.dp)
                        .clip(RectangleShape)
                        .background(color = getContentAdviceColorSecondary(viewModel.consumerRating))
                        .padding(4.dp)
                )
                Spacer(Modifier.padding(4.dp))
                Text(
                    text = viewModel.consumerWarnings ?: "",
                    color = Color.White,
                    fontSize = smallFontSize,
                    fontFamily = FontFamily.SansSerif,
                )
            }
        }
    }
}

@Composable
fun getContentAdviceColorPrimary(rating: String?): Color {
    // Matching is exact and case-sensitive, so "PG" or "M" fall to the default colour;
    // colorResource reads the current composition's resources, which is why this must be
    // @Composable.
    return when (rating) {
        "pg" -> colorResource(id = R.color.consumer_rating_pg)
        "m" -> colorResource(id = R.color.consumer_rating_m)
        else -> colorResource(id = R.color.consumer_rating)
    }
}

@Composable
fun getContentAdviceColorSecondary(rating: String?): Color {
    // Uses the same rating keys and fallback as the primary palette but picks the advice colour
    // resources.
    return when (rating) {
        "pg" -> colorResource(id = R.color.consumer_advice_pg)
        "m" -> colorResource(id = R.color.consumer_advice_m)
        else -> colorResource(id = R.color.consumer_advice)
    }
}
