/*
 * Emits the debug settings section inside a lazy list item: a "Debug settings" header, the
 * DebugSettings content, then 30 dp of space below.
 */
package com.raltalin.ondemand.ui.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.DebugSettingsItem() {
    HeaderItem("Debug settings")
    DebugSettings()
    Spacer(Modifier.height(30.dp))
}
