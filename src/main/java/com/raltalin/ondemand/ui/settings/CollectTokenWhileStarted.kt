package com.raltalin.ondemand.ui.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Each time the activity reaches STARTED, refresh the preferences if a token is present.
internal suspend fun SettingsActivity.collectTokenWhileStarted() {
    // Reads the token once per start, so a token that changes while started is only acted on at
    // the next start.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        val token = viewModel.token.value
        if (!token.isNullOrBlank()) {
            viewModel.requestPreferencesUpdate()
        }
    }
}
