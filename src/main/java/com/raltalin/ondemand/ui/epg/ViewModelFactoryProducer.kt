/*
 * Delays reading the activity's default view model factory until invoked, so it fits where a
 * factory producer lambda is expected.
 */
package com.raltalin.ondemand.ui.epg

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

// Supplies the activity's default view model factory
class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
