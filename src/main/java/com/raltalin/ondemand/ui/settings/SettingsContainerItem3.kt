/*
 * Renders the advertising block of a settings list inside a LazyItemScope. It draws a 28 dp gap, a
 * localized header, the ad controls and then a trailing 16 dp gap.
 */
package com.raltalin.ondemand.ui.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.R

class SettingsContainerItem3(private val settingsViewModel: SettingsViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.height(28.dp))
        HeaderItem(title = stringResource(R.string.advertising))
        AdSettings(settingsViewModel)
        // Of the three container items, only this one adds a spacer after its controls.
        Spacer(modifier = Modifier.height(16.dp))
    }
}
