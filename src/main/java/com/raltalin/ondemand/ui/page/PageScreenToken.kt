/*
 * Fixed spacing values that PageScreen uses for bottom padding and skeleton insets.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object PageScreenToken {
    val BottomPadding: Dp = 80.dp

    val SkeletonContainerPadding: Dp = 10.dp
}
