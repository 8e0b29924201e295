/*
 * Fixed dp dimensions for the play button and its title.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.ui.unit.dp

object DetailComponentTokens {
    val PlayButtonSize = 80.dp
    val PlayTitleVerticalPadding = 10.dp
    val PlayTitleHorizontalPadding = 50.dp
}
