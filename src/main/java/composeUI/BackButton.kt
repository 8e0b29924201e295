/*
 * Draws a back arrow as an icon button. Pressing it runs the caller's onBackAction. The icon can
 * be swapped, but it is always tinted white.
 */
package composeUI

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    icon: ImageVector = Icons.Default.ArrowBack,
    onBackAction: () -> Unit
) {
    IconButton(
        onClick = onBackAction,
        modifier = modifier
    ) {
        // The white tint overrides whatever colors a custom icon carries. The accessibility label
        // stays "Back" even when the icon changes.
        Icon(
            imageVector = icon,
            contentDescription = "Back",
            tint = Color.White
        )
    }
}
