/*
 * No-op object for use wherever a () -> Unit callback is required.
 */
package com.raltalin.ondemand.ui.settings

object SettingsPreviewEmptyAction2: () -> Unit {
    override fun invoke() {
    }
}
