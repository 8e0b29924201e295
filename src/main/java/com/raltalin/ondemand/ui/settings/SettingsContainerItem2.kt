/*
 * Renders the video player block of a settings list inside a LazyItemScope. It draws a 28 dp gap,
 * then a localized header, then the playback controls, which read the held view model.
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

class SettingsContainerItem2(private val settingsViewModel: SettingsViewModel) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Spacer(modifier = Modifier.height(28.dp))
        HeaderItem(title = stringResource(R.string.video_player))
        // Gets the same view model instance that the class was constructed with.
        PlaybackSettings(settingsViewModel)
    }
}
