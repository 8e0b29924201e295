/*
 * Keeps a back-arrow icon as a composable lambda on an object, so it is created once and the same
 * instance is reused wherever it is passed as content.
 */
package com.raltalin.ondemand.odplayer.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource

import au.com.raltalin.ondemand.odplayer.R

internal object VideoErrorContainerSingletons {
    // White back arrow shown by the video error screen
    internal val backIcon = @Composable {
        // The description comes from the back string resource, so accessibility services read a
        // localized label.
        Icon(
            painter = rememberVectorPainter(Icons.Filled.ArrowBack),
            contentDescription = stringResource(id = R.string.back),
            tint = Color.White
        )
    }
}
