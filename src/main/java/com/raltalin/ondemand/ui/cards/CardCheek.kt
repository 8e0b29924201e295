/*
 * Lays out the text block of a card as a column: a white title, a fixed-height spacer sized from
 * the shared list tokens, then a row holding the type label in white followed by the subtitle in
 * gray. All three texts share the platform page typography and the same letter spacing, and the
 * preview renders the block with sample strings.
 */
package com.raltalin.ondemand.ui.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.ui.page.GroupSectionListTokens
import com.raltalin.ondemand.ui.theme.PlatformTypography

@Composable
fun CardCheek(
    title: String,
    subtitle: String,
    type: String,
    modifier: Modifier
) {

    // The caller's modifier is applied only to this column, so the caller decides its size and
    // placement.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        Text(
            title,
            color = Color.White,
            modifier = Modifier.padding(end = 1.dp),
            style = PlatformTypography.pageTypography().h4,
            letterSpacing = 0.44.sp
        )
        //Vertical Spacer
        Spacer(modifier = Modifier.size(GroupSectionListTokens.VerticalPadding()))
        // Both children use alignByBaseline, which lines up their text baselines within the row.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The 8dp end padding is the only gap between the type and the subtitle.
            Text(
                type,
                color = Color.White,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .alignByBaseline(),
                style = PlatformTypography.pageTypography().subtitle1,
                letterSpacing = 0.44.sp
            )
            Text(
                subtitle,
                color = Color.Gray,
                modifier = Modifier.alignByBaseline(),
                style = PlatformTypography.pageTypography().subtitle1,
                letterSpacing = 0.44.sp
            )
        }
    }
}

@Composable
@Preview
fun CardCheek_Preview() {
    // Passing the bare Modifier adds no size or padding constraints.
    CardCheek(title= "Content Title", subtitle = "Drama", type = "Movie", modifier = Modifier)
}
