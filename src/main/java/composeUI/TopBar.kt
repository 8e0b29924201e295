/*
 * Draws a full-width header row whose contents depend on its arguments: a back button appears only
 * when a press callback is given, and a white title only when the title is non-empty, so passing
 * neither leaves an empty padded row.
 */
package composeUI

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltalin.ondemand.ui.R

@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String,
    scrollState: ScrollState? = null,
    onBackPressed: (() -> Unit)? = null,
) {
    // The caller's modifier comes first, with full width and 4dp vertical padding chained after
    // it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 4.dp, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        if (onBackPressed != null) {
            // The lambda hands BackButton a non-null function once the null check has passed.
            BackButton(onBackAction = { onBackPressed() })
        }

        if (title.isNotEmpty()) {
            // Nothing caches this, so the font family is rebuilt on every recomposition that shows
            // a title.
            val fontFamily = FontFamily(
                Font(R.font.ubuntu_bold, weight = FontWeight.Bold)
            )
            // The font size takes the numeric value of a dp dimension resource and reuses it as
            // sp, so 24dp becomes 24sp.
            Text(
                text = title,
                modifier = Modifier.padding(start = 20.dp),
                color = Color.White,
                fontSize = dimensionResource(R.dimen.account_page_title_size).value.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = fontFamily,
                textAlign = TextAlign.Start
            )
        }
    }
}
