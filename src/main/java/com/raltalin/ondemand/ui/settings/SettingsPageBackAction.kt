/*
 * Adapts a back callback into a function object; invoking it calls onBackPressed.
 */
package com.raltalin.ondemand.ui.settings

class SettingsPageBackAction(private val onBackPressed: () -> Unit) : () -> Unit {
    override fun invoke() = onBackPressed()
}
