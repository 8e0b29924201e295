/*
 * Composes the settings page from the activity's view model, routes its back callback to
 * onBackPressed, then adds the status bar protection.
 */
package com.raltalin.ondemand.ui.settings

import androidx.compose.runtime.Composable
import com.raltalin.ondemand.ui.util.StatusBarProtection

@Composable
internal fun SettingsActivity.SettingsContent() {
    SettingsPage(viewModel) { onBackPressed() }
    StatusBarProtection()
}
