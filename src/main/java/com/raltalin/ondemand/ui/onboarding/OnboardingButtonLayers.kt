/*
 * Builds the onboarding pager's button rows in Compose: a top row with the logo and a skip link,
 * and a bottom row whose layout depends on the current page. BottomButtons passes its callbacks to
 * PageBottomButtons, which turns the zero-based page index into one of three layouts. The first
 * page shows a take-tour button, the last page shows a back arrow and a done button, and every
 * other page shows back and forward arrows. The arrows report a target page index (one less or one
 * more than the current one), while the skip, done and tour callbacks take no argument.
 */
package com.raltalin.ondemand.ui.onboarding

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltalin.ondemand.ui.R

// nextAction is also used to go back, since it navigates to the given page
@Composable
fun BottomButtons(
    position: Int,
    totalPages: Int,
    skipAction: () -> Unit,
    nextAction: (Int) -> Unit,
    takeTourAction: () -> Unit,
) {
    // Both previousAction and nextAction get the same nextAction callback, so one page-index
    // handler serves both directions. skipAction also acts as the done action on the last page.
    PageBottomButtons(
        previousAction = nextAction,
        doneAction = skipAction,
        position = position,
        nextAction = nextAction,
        totalPages = totalPages,
        takeTourAction = takeTourAction,
    )
}

// Done Button in the on Boarding Screen
@Composable
fun DoneButton(
    title: String,
    modifier: Modifier,
    action: () -> Unit,
) {
    // The corner radius is half of done_button_height, so the ends are fully round when the button
    // is given that height, as PageBottomButtons does.
    OutlinedButton(
        onClick = action,
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.done_button_height) / 2),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.yellow)
        ),
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                fontSize = dimensionResource(R.dimen.tour_button_font_size).value.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.width(5.dp))
            // The back-arrow drawable is rotated 180 degrees so it points forward and is tinted
            // black. Its content description repeats the button title.
            Image(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = title,
                modifier = Modifier.rotate(180f),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color.Black),
            )
        }
    }
}

// Intro Button in the on Boarding Screen
@Composable
fun IntroBottomButtons(takeTourAction: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed left padding comes first, then a weighted spacer takes the remaining width,
        // which pushes the tour button to the end of the row just before the right padding.
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.bottom_buttons_left_padding)))
        Spacer(modifier = Modifier.weight(1f))
        TakeTourButton(
            title = stringResource(R.string.onboarding_take_tour),
            modifier = Modifier.size(
                width = dimensionResource(R.dimen.tour_button_width),
                height = dimensionResource(R.dimen.tour_button_height)
            ),
            action = takeTourAction,
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.bottom_buttons_right_padding)))
    }
}

// OnBoarding Skip Row Button
@Composable
fun OnboardingLogoWithSkipRow(skipAction: () -> Unit) {
    // Left and top padding are applied to the whole row. The weighted spacer between the logo and
    // skip pushes the skip text to the far end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(R.dimen.logo_top_padding),
                start = dimensionResource(R.dimen.logo_left_padding),
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        OnboardingLogoRow()
        Spacer(modifier = Modifier.weight(1f))
        SkipButton(action = skipAction)
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.top_skip_button_right_padding)))
    }
}

// Onboarding next and previous buttons
@Composable
fun OnboardingNextPreviousButton(isNextButton: Boolean, action: () -> Unit) {
    // The button is a square sized by next_button_width and clipped to a circle. With zero content
    // padding, the default button padding does not squeeze the icon inside the small circle.
    OutlinedButton(
        onClick = action,
        modifier = Modifier.size(dimensionResource(R.dimen.next_button_width)),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.yellow)
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        // Only the icon and its content description change between the two directions. The
        // callback already holds the target page.
        if(isNextButton) {
            Icon(
                imageVector = Icons.Default.ArrowForward,
                contentDescription = "Next page",
                tint = Color.Black
            )
        }
        else {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Previous page",
                tint = Color.Black,
            )
        }
    }
}

/**
 * With totalPages = 4 and position = 2, previousPosition is 1, nextPosition is 3 and isLastPage is
 * false, so two arrows appear. At position = 3, isLastPage is true and the back arrow goes to 2
 * beside the done button. Positions are not clamped here; the indices are passed straight to the
 * callbacks.
 */
@Composable
private fun PageBottomButtons(previousAction: (Int) -> Unit, doneAction: () -> Unit, position: Int, nextAction: (Int) -> Unit, totalPages: Int, takeTourAction: () -> Unit) {
    val previousPosition = position - 1
    val nextPosition = position + 1
    val isLastPage = position == (totalPages - 1)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = OnBoardingPageTokens.bottomPadding()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The first-page check runs before isLastPage. When totalPages is 1, page 0 therefore
        // shows the take-tour layout and never the done button.
        if(position == 0) {
            Spacer(modifier = Modifier.weight(1f))
            IntroBottomButtons(takeTourAction = takeTourAction)
        }
        else if (isLastPage) {
            // The left padding places the back arrow at the same spot on the last page and on
            // middle pages.
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.previous_button_left_padding)))
            OnboardingNextPreviousButton(isNextButton = false) { previousAction(previousPosition) }

            // The weighted spacer fills the width between the back arrow and the done button, so
            // the done button sits against the right padding.
            Spacer(modifier = Modifier.weight(1f))

            DoneButton(
                title = stringResource(R.string.onboarding_done),
                modifier = Modifier.size(
                    width = dimensionResource(R.dimen.done_button_width),
                    height = dimensionResource(R.dimen.done_button_height)
                ),
                action = doneAction,
            )
        }
        else {
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.previous_button_left_padding)))
            OnboardingNextPreviousButton(isNextButton = false) { previousAction(previousPosition) }

            Spacer(modifier = Modifier.weight(1f))

            // The forward arrow asks for position + 1. Because this branch is skipped on the last
            // page, the target never equals totalPages.
            OnboardingNextPreviousButton(isNextButton = true) { nextAction(nextPosition) }
        }
        // This trailing padding is added in all three branches. On the first page it comes after
        // the right padding already inside IntroBottomButtons.
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.next_button_right_padding)))
    }
}

@Composable
fun SkipButton(action: () -> Unit) {
    // The skip control is plain white text made clickable, not a button, so it gets no button
    // shape or background.
    Text(
        text = stringResource(R.string.onboarding_skip),
        modifier = Modifier
            .clickable { action() },
        color = Color.White,
        fontSize = dimensionResource(R.dimen.skip_button_font_size).value.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )
}

// Take Tour Button in the on Boarding Screen
@Composable
fun TakeTourButton(
    title: String,
    modifier: Modifier,
    action: () -> Unit,
) {
    // The layout matches DoneButton, except the corner radius comes from tour_button_height and
    // the gap before the arrow is 10dp instead of 5dp.
    OutlinedButton(
        onClick = action,
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.tour_button_height) / 2),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.yellow)
        ),
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                fontSize = dimensionResource(R.dimen.tour_button_font_size).value.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.width(10.dp))

            // The same rotated back-arrow drawable as in DoneButton, tinted black, serves as the
            // forward cue.
            Image(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = title,
                modifier = Modifier.rotate(180f),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color.Black),
            )
        }
    }
}
