/*
 * Shows a linear bar filled to the given ratio, in primary yellow over a 35% opaque white track,
 * with its height taken from a dimension resource.
 */
package composeUI

import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.raltalin.ondemand.ui.R

@Composable
fun ProgressBar(ratio: Float, modifier: Modifier = Modifier) {
    // A ratio of zero or below (or NaN) draws nothing at all, so no empty track appears.
    if (ratio > 0) {
        LinearProgressIndicator(
            progress = ratio,
            modifier = modifier.height(dimensionResource(id = R.dimen.progressbar_height)),
            color = colorResource(id = R.color.background_yellow_primary),
            backgroundColor = Color.White.copy(alpha = .35f)
        )
    }
}
