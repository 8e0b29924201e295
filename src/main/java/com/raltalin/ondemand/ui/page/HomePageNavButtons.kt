/*
 * Draws the home page's row of four navigation buttons and reports the chosen button's route
 * string to a caller-supplied callback. HomePageNavButtons lays out the row, and each
 * HomeNavButton gets an equal share of the width and a fixed route. HomeNavButton draws a rounded,
 * bordered button and, on click, passes its route to onClickRoute unchanged. Its inner layout is
 * chosen at composition time: the icon sits beside the label when IsTablet() is true and above it
 * otherwise. Nothing here navigates, so clicks only have an effect once a caller supplies the
 * callback.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.navigation.EPG
import com.raltalin.ondemand.ui.theme.PlatformTypography
import com.raltalin.ondemand.ui.theme.SBSColour

/**
 * The caller's modifier goes on the Button itself, which is how the parent's weight reaches it.
 * The default onClickRoute does nothing, so a button with no callback is clickable but inert.
 */
@Composable
fun HomeNavButton(
    icon: Painter,
    label: String,
    modifier: Modifier = Modifier,
    route: String,
    onClickRoute: (String) -> Unit = {}
) {
    val shape = RoundedCornerShape(NavButtonTokens.cornerRadius)

    Button(
        onClick = {
            onClickRoute(route)
        },
        modifier = modifier,
        shape = shape,
        colors = SBSColour.buttonColors(),
        border = BorderStroke(NavButtonTokens.borderWidth, SBSColour.buttonBorder),
        contentPadding = NavButtonTokens.contentPadding
    ) {
        // IsTablet() is evaluated on every composition, so the layout follows whatever it returns
        // at that moment.
        if (IsTablet()) {
            // Tablets show the icon beside the label
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // Size is applied before both paddings, so the padding is taken out of buttonSize
                // and shrinks the drawn icon rather than enlarging the button. The extra 10.dp at
                // the end gives the gap before the label. The content description is null because
                // the label text already names the button.
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(NavButtonTokens.buttonSize)
                        .padding(
                            vertical = NavButtonTokens.buttonPadding,
                            horizontal = 0.dp
                        )
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 10.dp,
                            bottom = 0.dp
                        )
                )
                // No overflow is set here, so Compose's default clipping applies when the label
                // exceeds the button's width on one line.
                Text(
                    text = label,
                    letterSpacing = 0.44.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = PlatformTypography.pageTypography().h6
                )
            }
        } else {
            // Phones stack the icon above the label
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Equal spacers above the icon and below the label give the stacked phone layout
                // symmetric vertical padding.
                Spacer(modifier = Modifier.size(NavButtonTokens.buttonVerticalPadding))
                Icon(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier.size(NavButtonTokens.iconSize)
                )
                Spacer(modifier = Modifier.size(NavButtonTokens.iconToTextPadding))
                // Visible overflow lets a long label draw past its bounds instead of being
                // clipped, while maxLines = 1 keeps it on a single line.
                Text(
                    text = label,
                    letterSpacing = 0.5.sp,
                    style = PlatformTypography.pageTypography().h6,
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Visible,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.size(NavButtonTokens.buttonVerticalPadding))
            }
        }
    }
}

@Composable
fun HomePageNavButtons(
    modifier: Modifier = Modifier,
    onClickRoute: (String) -> Unit = {}
) {
    // The outer padding comes only from the tokens, and the caller's modifier is applied to the
    // inner Row. Any padding the caller adds therefore lands inside the token padding.
    Column(
        modifier = Modifier
            .padding(horizontal = NavButtonTokens.PageNavButtonHorizontalPadding())
            .padding(top = NavButtonTokens.PageNavButtonPadding()),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(NavButtonTokens.spacing),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on all four buttons splits the width left after the spacedBy gaps
            // equally. For example, a 400dp row with 8dp spacing has three gaps, leaving 376dp, or
            // 94dp per button.
            HomeNavButton(
                icon = painterResource(R.drawable.ic_tv_shows),
                label = stringResource(R.string.tv_shows),
                modifier = Modifier.weight(1f),
                route = "pages/tv-shows",
                onClickRoute = onClickRoute
            )
            HomeNavButton(
                icon = painterResource(R.drawable.ic_movies),
                label = stringResource(R.string.movies),
                modifier = Modifier.weight(1f),
                route = "pages/movies",
                onClickRoute = onClickRoute
            )
            HomeNavButton(
                icon = painterResource(R.drawable.ic_sport),
                label = stringResource(R.string.sport),
                modifier = Modifier.weight(1f),
                route = "pages/sport",
                onClickRoute = onClickRoute
            )
            // Live TV takes its route from EPG.route instead of a literal "pages/..." path, so its
            // value follows that object.
            HomeNavButton(
                icon = painterResource(R.drawable.ic_live_tv),
                label = stringResource(R.string.live_tv),
                modifier = Modifier.weight(1f),
                route = EPG.route,
                onClickRoute = onClickRoute
            )
        }
    }
}

@Composable
@Preview(name = "home page nav buttons")
fun HomePageNavButtons_Preview() {
    // The preview uses the default no-op callback, and the dark Surface shows the buttons against
    // a background like the one they are drawn on.
    Surface(
        color = SBSColour.secondaryBlack
    ) {
        HomePageNavButtons()
    }
}
