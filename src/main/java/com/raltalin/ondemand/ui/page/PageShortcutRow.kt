/*
 * Composable that draws one fixed text label for the page's shortcut row.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
internal fun PageShortcutRow() {
    Text("hero row")
}
