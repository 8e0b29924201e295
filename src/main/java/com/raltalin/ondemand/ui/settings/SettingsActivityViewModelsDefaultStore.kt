/*
 * Returns the activity's view-model store, read when invoked rather than when this object is
 * built.
 */
package com.raltalin.ondemand.ui.settings

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class SettingsActivityViewModelsDefaultStore(private val thisViewModels: ComponentActivity) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore
}
