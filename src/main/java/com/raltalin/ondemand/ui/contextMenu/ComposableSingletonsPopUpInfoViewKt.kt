/*
 * Holds two composable lambdas for a Row content slot. Both draw the same white Close icon, sized
 * by PopUpInfoTokens.IconSize and labelled "Back Button" for accessibility.
 */
package com.raltalin.ondemand.ui.contextMenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object ComposableSingletonsPopUpInfoViewKt {
    /**
     * Declared var, so code in the same module can replace the icon content. The RowScope receiver
     * means it can only be invoked inside a Row-like scope.
     */
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Back Button",
            modifier = Modifier.size(PopUpInfoTokens.IconSize),
            tint = Color.White
        )
    }
    /**
     * Identical to lambda_1; a change to one is not mirrored in the other.
     */
    internal var lambda_2: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Back Button",
            modifier = Modifier.size(PopUpInfoTokens.IconSize),
            tint = Color.White
        )
    }
}
