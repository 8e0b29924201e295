/*
 * Draws a full-screen error message and takes no parameters. An outer column, padded horizontally
 * and centered, stacks a top gap, an error icon, another gap and an inner column. The inner column
 * holds a bold title and a regular subtitle. Sizes and gaps come from dimension resources, while
 * the subtitle's type settings are fixed in code. No background is set, so the white text relies
 * on whatever is drawn behind it.
 */
package com.raltalin.ondemand.odplayer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import au.com.raltalin.ondemand.odplayer.R

@Composable
fun CommonErrorContainer() {
    // Padding comes before fillMaxSize, so the column fills the space left after the horizontal
    // padding.
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.error_view_horizontal_padding))
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // size sets both width and height to the resource value, and only its height acts as the
        // vertical gap.
        Spacer(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.error_view_top_padding))
        )

        Image(
            painter = painterResource(id = R.drawable.ic_error),
            contentDescription = "error image",
            modifier = Modifier.size(dimensionResource(id = R.dimen.error_icon_size))
        )

        Spacer(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.error_title_top_padding))
        )

        // The inner column keeps the title and subtitle centered as one group below the icon.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title size takes the dimension resource's number and reads it as sp, so a 20dp
            // entry becomes 20sp and follows the font scale. The line height is 21sp when
            // IsTablet() is true and 24sp otherwise.
            Text(
                text = stringResource(id = R.string.error_title),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = dimensionResource(id = R.dimen.error_text_title_size).value.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_bold)),
                    letterSpacing = 0.41.sp
                ),
                lineHeight = if (IsTablet()) 21.sp else 24.sp
            )

            Spacer(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.error_subtitle_spacing))
            )

            // The subtitle's size, spacing and line height are fixed values, so they do not change
            // with resource qualifiers.
            Text(
                text = stringResource(id = R.string.error_subtitle),
                color = Color.White,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.roboto_regular)),
                    letterSpacing = 0.36.sp
                ),
                lineHeight = 25.sp
            )
        }

    }
}
