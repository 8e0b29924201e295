/*
 * Returns the activity's default view-model factory, read from the activity each time this is
 * invoked rather than when it is built.
 */
package com.raltalin.ondemand.ui.settings

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class SettingsActivityViewModelsDefaultFactory(private val thisViewModels: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = thisViewModels.defaultViewModelProviderFactory
}
