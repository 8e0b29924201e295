package com.raltalin.ondemand.ui.util

import android.os.Build
import android.window.OnBackInvokedCallback
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView

/**
 * Android 13+ back handling: while handleBack is true, onBack is registered with the window's
 * OnBackInvokedDispatcher at the given priority, so it runs before lower-priority callbacks.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
fun BackInvokeHandler(handleBack: Boolean, priority: Int, onBack: () -> Unit) {
    val currentOnBack by rememberUpdatedState(onBack)
    val callback = remember { OnBackInvokedCallback { currentOnBack() } }
    val dispatcher = LocalView.current.findOnBackInvokedDispatcher()
    DisposableEffect(dispatcher, handleBack, priority) {
        if (handleBack) dispatcher?.registerOnBackInvokedCallback(priority, callback)
        onDispose { dispatcher?.unregisterOnBackInvokedCallback(callback) }
    }
}
