/*
 * Holds search bar sizes: a fixed top padding, and a height of 70 dp on tablets or 50 dp
 * otherwise.
 */
package composeUI

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.IsTablet

object SearchViewTokens {
    val topPadding: Dp = 15.dp

    @Composable
    fun SearchBarHeight(): Dp = if (IsTablet()) 70.dp else 50.dp
}
