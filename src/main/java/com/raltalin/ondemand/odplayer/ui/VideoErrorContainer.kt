/*
 * Draws a full-screen black error screen: a top bar whose title row holds either a logo image or a
 * back button, overlaid with a shared error body. Which item appears depends only on the two
 * parameters, and the logo takes precedence over the back button.
 */
package com.raltalin.ondemand.odplayer.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.raltalin.ondemand.odplayer.R

@Composable
fun VideoErrorContainerView(
    shouldShowAppLogo: Boolean,
    onBackPressed: (() -> Unit)?,
) {
    // Box stacks its children in the same area rather than in a column, so the top bar and the
    // error body overlap, with later children drawn above earlier ones.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black),
    ) {
        TopAppBar(
            title = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The first true branch wins. With shouldShowAppLogo true the logo shows and
                    // no back button appears even if a callback is given. With it false and
                    // onBackPressed null, the row holds only the spacer.
                    when {
                        shouldShowAppLogo -> {
                            Image(
                                painter = painterResource(id = R.drawable.ic_sbs_on_demand),
                                contentDescription = stringResource(id = R.string.app_title),
                                modifier = Modifier
                                    .height(60.dp)
                                    .background(Color.Transparent)
                                    .padding(top = dimensionResource(id = R.dimen.error_top_bar_padding)),
                            )
                        }

                        // The null check smart-casts onBackPressed, so it can be passed directly
                        // as the non-null onClick.
                        onBackPressed != null -> {
                            IconButton(
                                onClick = onBackPressed,
                                modifier = Modifier
                                    .offset(x = (-9).dp),
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.ArrowBack,
                                    contentDescription = "Back",
                                    tint = Color.White,
                                )
                            }
                        }
                    }
                    // Added after whichever branch ran, including when neither drew anything.
                    Spacer(modifier = Modifier.width(8.dp))
                }
            },
            modifier = Modifier
                .padding(top = 50.dp),
            backgroundColor = Color.Black,
        )
        // Declared after the bar, so it draws on top of it where the two overlap.
        CommonErrorContainer()
    }
}
