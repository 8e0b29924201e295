/*
 * Shows the settings screen in Compose, drawn edge to edge, with SettingsViewModel obtained
 * through ViewModelLazy. After setting the content it launches token collection in the lifecycle
 * scope, which is cancelled when the activity is destroyed.
 */
package com.raltalin.ondemand.ui.settings

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * App settings (autoplay, push options, targeted ads), opened from the account drawer by the
 * "app settings" route.
 */
class SettingsActivity : ComponentActivity() {

    val viewModel: SettingsViewModel by ViewModelLazy(
        SettingsViewModel::class,
        SettingsActivityViewModelsDefaultStore(this),
        SettingsActivityViewModelsDefaultFactory(this),
        SettingsActivityViewModelsDefaultExtras(null, this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { SettingsContent() }
        lifecycleScope.launch { collectTokenWhileStarted() }
    }
}
