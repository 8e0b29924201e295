/*
 * Two pill-shaped Compose buttons: a filled primary button and a secondary button with a white
 * outline. Each takes a title and a click callback. Both draw the title with the same Text
 * settings, which switch to wider letter spacing and taller line height when IsTablet() returns
 * true. A preview renders the primary button.
 */
package composeUI

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.PlatformTypography

/**
 * The default background is read from a color resource, so it resolves during composition. The
 * fixed 42dp height is chained after whatever modifier the caller passes.
 */
@Composable
fun RoundedPrimaryButton(
    title: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Black,
    backgroundColor: Color = colorResource(id = R.color.yellow),
    onClickAction: () -> Unit
) {
    Button(
        onClick = onClickAction,
        modifier = modifier.height(42.dp),
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
        ),
    ) {
        // On a tablet this uses 0.28sp spacing and 22sp line height; otherwise it uses 0.25sp and
        // 16sp. These explicit values take precedence over the theme button style.
        Text(
            text = title,
            color = textColor,
            letterSpacing = if (IsTablet()) 0.28.sp else 0.25.sp,
            textAlign = TextAlign.Center,
            lineHeight = if (IsTablet()) 22.sp else 16.sp,
            style = PlatformTypography.appTypography().button,
        )
    }
}

@Preview
@Composable
fun RoundedPrimaryButtonPreview() {
    // The trailing lambda fills onClickAction with a no-op, and every other parameter keeps its
    // default.
    RoundedPrimaryButton("Create Account") {}
}

@Composable
fun RoundedSecondaryButton(
    title: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.White,
    backgroundColor: Color = Color.Transparent,
    onClickAction: () -> Unit
) {
    // Unlike the primary button, this one is 45dp tall, and its 1dp border stays white whatever
    // textColor is.
    OutlinedButton(
        onClick = onClickAction,
        modifier = modifier.height(45.dp),
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, Color.White),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
        ),

        ) {
        Text(
            text = title,
            color = textColor,
            letterSpacing = if (IsTablet()) 0.28.sp else 0.25.sp,
            textAlign = TextAlign.Center,
            lineHeight = if (IsTablet()) 22.sp else 16.sp,
            style = PlatformTypography.appTypography().button,
        )
    }
}
