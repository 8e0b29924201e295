/*
 * Renders the notifications block of a settings list inside a LazyItemScope. It draws a 20 dp gap,
 * then a localized header, then the push controls, which are driven by the view model this class
 * holds.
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

class SettingsContainerItem1(private val settingsViewModel: SettingsViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // At 20 dp, this gap is smaller than the 28 dp used ahead of the playback and advertising
        // headers.
        Spacer(modifier = Modifier.height(20.dp))
        HeaderItem(title = stringResource(R.string.notifications))
        PushSettings(settingsViewModel)
    }
}
