/*
 * Refreshes settings member data only when the current token is non-blank.
 */
package com.raltalin.ondemand.ui

suspend fun MainActivity.updateMemberDataIfTokenPresent() {
    if (!settingsViewModel.token.value.isNullOrBlank()) {
        settingsViewModel.updateMemberData()
    }
}
