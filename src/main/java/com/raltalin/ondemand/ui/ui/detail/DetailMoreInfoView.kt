/*
 * Compose UI for the expandable "more info" part of a detail screen. DetailMoreInfoView shows the
 * description clamped to four lines, then a transparent clickable card that animates
 * DetailInfoView in and out, then MoreInfoButton. The card click and the button flip the same
 * expanded state, so both expand and collapse in step. DetailInfoView stacks InfoView (genres,
 * cast, director, year, country) above AudioView (languages, subtitles). Each row is drawn by
 * DetailInfoSubTitleView through MultiStyleText as a gray label and a white value, and empty
 * strings or a null year drop their rows.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.detail.DetailScreenTokens
import com.raltalin.ondemand.ui.theme.OnDemandFonts
import com.raltalin.ondemand.ui.theme.PlatformTypography

/**
 * Shows the language and subtitle rows under a short divider. Callers pass already-joined text, so
 * "empty" here means an empty string, not an empty list.
 */
@Composable
fun AudioView(subtitlesJoinedText: String, languagesJoinedText: String) {
    // When both texts are empty, nothing is composed at all, not even the divider or its spacers.
    if ((subtitlesJoinedText != "")
        ||
        (languagesJoinedText != "")
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.size(DetailMoreInfoTokens.DividerPadding()))
            Divider(
                modifier = Modifier
                    .width(DetailMoreInfoTokens.DividerWidth),
                color = Color.DarkGray,
                thickness = DetailMoreInfoTokens.DividerThickness
            )
            Spacer(modifier = Modifier.size(DetailMoreInfoTokens.DividerPadding()))
            // For example, "English, French" picks the plural title and "English" the singular
            // one; a single name that itself contains a comma would also get the plural title.
            if (languagesJoinedText != "") {
                // A comma-separated list means more than one language
                val languageTitle: String = stringResource(
                    id = if (languagesJoinedText.contains(",")) R.string.languages else R.string.language_text
                )
                DetailInfoSubTitleView(subTitle = languageTitle, text = languagesJoinedText)
            }
            // This gap is drawn whenever the block is shown, even if only one of the two rows is
            // present.
            Spacer(modifier = Modifier.size(DetailMoreInfoTokens.DividerBottomPadding))
            if (subtitlesJoinedText != "") {
                DetailInfoSubTitleView(
                    subTitle = stringResource(id = R.string.subtitles),
                    text = subtitlesJoinedText
                )
            }
        }

    }
}

/**
 * Preview with both texts set, so the divider and both rows appear.
 */
@Preview
@Composable
fun AudioView_Preview() {
    Column(verticalArrangement = Arrangement.Top) {
        AudioView(
            subtitlesJoinedText = "test",
            languagesJoinedText = "test"
        )
    }
}

/**
 * Draws one centered "label: value" line. For example, subTitle "Genres" and text "Drama" give
 * "Genres: Drama", with the label in gray and the value in white.
 */
@Composable
fun DetailInfoSubTitleView(
    subTitle: String,
    text: String
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The ": " separator is appended here, so callers pass the bare label.
            MultiStyleText(
                "$subTitle: ",
                Color.Gray,
                text,
                Color.White
            )
        }
    }
}

/**
 * The expanded body of the section: the general info rows first, then the audio rows, then a fixed
 * bottom gap.
 */
@Composable
fun DetailInfoView(
    subtitlesJoinedText: String,
    languagesJoinedText: String,
    genresJoinedText: String,
    year: Int?,
    countriesJoinedText: String,
    castJoinedText: String,
    directorJoinedText: String,
    advicesJoinedText: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        InfoView(
            genresJoinedText, year,
            countriesJoinedText, castJoinedText, directorJoinedText
        )

        AudioView(
            subtitlesJoinedText = subtitlesJoinedText,
            languagesJoinedText = languagesJoinedText
        )
        Spacer(modifier = Modifier.size(DetailMoreInfoTokens.InfoViewBottomPadding))
    }

}

/**
 * Description plus collapsible details. The default expanded state is remembered locally and
 * starts collapsed. A caller can pass its own MutableState to read or drive the toggle from
 * outside.
 */
@ExperimentalAnimationApi
@Composable
fun DetailMoreInfoView(
    description: String,
    subtitlesJoinedText: String,
    languagesJoinedText: String,
    genresJoinedText: String,
    year: Int?,
    countriesJoinedText: String,
    castJoinedText: String,
    directorJoinedText: String,
    advicesJoinedText: String,
    expanded: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
) {
    Column(
        modifier = Modifier
            .padding(horizontal = DetailMoreInfoTokens.HorizontalPadding(), vertical = 0.dp),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        Box() {
            // While collapsed the description is cut at four lines; when expanded, maxLines
            // becomes Int.MAX_VALUE, so the full text shows.
            Text(
                modifier = Modifier
                    .padding(horizontal = DetailMoreInfoTokens.TextPadding(), vertical = 0.dp),
                text = description,
                letterSpacing = 0.1.sp,
                textAlign = TextAlign.Center,
                lineHeight = DetailMoreInfoTokens.TextLineHeight,
                maxLines = if (expanded.value) Int.MAX_VALUE else 4,
                style = PlatformTypography.detailsTypography().h4
            )

            // Composed after the Text inside the Box, so it is stacked above the text and matches
            // its bounds exactly; it exists only while collapsed.
            if (expanded.value.not()) {
                Spacer(modifier = Modifier.matchParentSize())
            }
        }

        Spacer(modifier = Modifier.size(DetailMoreInfoTokens.InfoViewTopPadding()))

        // Tapping anywhere on this card toggles the same state as the button. While collapsed, its
        // content is hidden, so the card has little or no height to tap.
        Card(
            modifier = Modifier
                .padding(
                    horizontal = DetailMoreInfoTokens.InfoViewHorizontalPadding(),
                    vertical = 0.dp
                )
                .clickable { expanded.value = !expanded.value },
            backgroundColor = Color.Transparent,
            elevation = 0.dp,
        ) {
            // Animates the details in when expanded turns true and back out when it turns false.
            AnimatedVisibility(visible = expanded.value) {
                DetailInfoView(
                    subtitlesJoinedText = subtitlesJoinedText,
                    languagesJoinedText = languagesJoinedText,
                    genresJoinedText = genresJoinedText,
                    year = year,
                    countriesJoinedText = countriesJoinedText,
                    castJoinedText = castJoinedText,
                    directorJoinedText = directorJoinedText,
                    advicesJoinedText = advicesJoinedText,
                )
            }
        }
        // The button receives the current value and flips it on click, so its label and icon
        // always match the card's visibility.
        MoreInfoButton(
            expanded = expanded.value,
            onClick = {
                expanded.value = !expanded.value
            }
        )
    }
}

const val Undetermined = "Undetermined"

/**
 * Lists the general info rows in a fixed order. Genres is always shown, even when empty. Cast,
 * director and country are shown only when non-empty, and year only when non-null.
 */
@Composable
fun InfoView(
    genres: String,
    year: Int?,
    countries: String,
    casts: String,
    directors: String
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DetailInfoSubTitleView(
            subTitle = stringResource(id = R.string.genres),
            text = genres
        )
        // Each shown row except the last, country, is followed by the same gap, so no trailing gap
        // is left after the list.
        Spacer(modifier = Modifier.size(DetailMoreInfoTokens.DividerBottomPadding))
        if (casts.isNotEmpty()) {
            DetailInfoSubTitleView(
                subTitle = stringResource(id = R.string.cast),
                text = casts
            )
            Spacer(modifier = Modifier.size(DetailMoreInfoTokens.DividerBottomPadding))
        }
        if (directors.isNotEmpty()) {
            DetailInfoSubTitleView(
                subTitle = stringResource(id = R.string.director),
                text = directors
            )
            Spacer(modifier = Modifier.size(DetailMoreInfoTokens.DividerBottomPadding))
        }
        // A null year skips the row and its gap; 2001 is shown as the text "2001".
        year?.let {
            DetailInfoSubTitleView(
                subTitle = stringResource(id = R.string.year),
                text = year.toString()
            )
            Spacer(modifier = Modifier.size(DetailMoreInfoTokens.DividerBottomPadding))
        }

        if (countries.isNotEmpty()) {
            DetailInfoSubTitleView(
                subTitle = stringResource(id = R.string.country),
                text = countries
            )
        }
    }
}

/**
 * Preview with every field filled, including a long cast list, to check wrapping.
 */
@Preview
@Composable
fun InfoView_Preview() {
    Column(verticalArrangement = Arrangement.Top) {
        InfoView(
            genres = "Drama, Film",
            year = 2001,
            countries = "USA",
            casts = "Brad Pitt, Angelina Jolie, Rachel Miner, Nick Stahl, Rudy Smith, Bradly Cooper, Joe Jonas, Sarah Solemani",
            directors = "Larry Clark"
        )
    }
}

/**
 * Stateless toggle button: the label text and chevron are both chosen from expanded, and the click
 * is handed back to the caller. The fixed Box size from DetailScreenTokens bounds the button,
 * which fills it.
 */
@Composable
fun MoreInfoButton(
    expanded: Boolean,
    onClick: () -> Unit,
) {
    val buttonStringId = if (expanded) {
        R.string.less_info
    } else {
        R.string.more_info
    }
    // The resource string is uppercased at runtime, so the resource itself can be in any case.
    val buttonLabel = stringResource(id = buttonStringId).uppercase()
    val buttonDrawable = if (expanded) {
        R.drawable.chevron_up_1x
    } else {
        R.drawable.down_chevron_1x
    }
    Box(
        modifier = Modifier
            .size(
                width = DetailScreenTokens.moreInfoButtonWidth(),
                height = DetailScreenTokens.MoreInfoButtonHeight
            )
    ) {
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(5.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.background_black_primary)
            )
        ) {
            // The label has a fixed 80dp width so the chevron stays in the same place for both
            // labels.
            Text(
                text = buttonLabel,
                modifier = Modifier.width(80.dp),
                color = Color.White,
                letterSpacing = 1.18.sp,
                textAlign = TextAlign.Center,
                style = PlatformTypography.detailsTypography().button
            )

            Icon(
                painter = painterResource(id = buttonDrawable),
                contentDescription = "$buttonLabel Button",
                modifier = Modifier
                    .padding(start = 8.dp, top = 1.dp, end = 2.dp)
                    .size(25.dp),
                tint = Color.White,
            )
        }
    }
}

/**
 * Previews both states one above the other, with a 20dp gap between them.
 */
@Preview
@Composable
fun MoreInfoButton_Preview() {
    Column(verticalArrangement = Arrangement.Top) {
        MoreInfoButton(
            expanded = false,
            onClick = {}
        )
        Spacer(modifier = Modifier.size(20.dp))
        MoreInfoButton(
            expanded = true,
            onClick = {}
        )
    }
}

/**
 * Concatenates two spans with no separator between them. Both spans share the token text size and
 * Roboto font and differ only in color.
 */
@Composable
fun MultiStyleText(text1: String, color1: Color, text2: String, color2: Color) {
    Text(
        textAlign = TextAlign.Center,
        text = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = color1,
                    fontSize = DetailMoreInfoTokens.TextSize(),
                    fontFamily = OnDemandFonts.roboto
                )
            ) {
                append(text1)
            }
            withStyle(
                style = SpanStyle(
                    color = color2,
                    fontSize = DetailMoreInfoTokens.TextSize(),
                    fontFamily = OnDemandFonts.roboto
                )
            ) {
                append(text2)
            }
        })
}
