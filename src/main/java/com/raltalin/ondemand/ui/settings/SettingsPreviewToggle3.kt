/*
 * Preview toggle callback that ignores the toggled value and does nothing.
 */
package com.raltalin.ondemand.ui.settings

object SettingsPreviewToggle3 : (Boolean) -> Unit {
    override fun invoke(toggled: Boolean) {}
}
