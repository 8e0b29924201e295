/*
 * Draws a round play control: a circular surface holding a 44 dp play icon tinted primary yellow,
 * inside an icon button whose click runs the caller's action.
 */
package composeUI

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.R

@Composable
fun PlayButton(modifier: Modifier, playAction : () -> Unit) {

    IconButton(
        onClick = playAction,
        modifier = modifier,
    ) {
        Surface(
            shape = CircleShape
        ) {
            Icon(
                painter = painterResource(id = R.drawable.baseline_play_arrow_24),
                contentDescription = "Play",
                modifier = Modifier.size(44.dp),
                tint = colorResource(id = R.color.background_yellow_primary)
            )
        }
    }
}
