/*
 * Supplies view-model creation extras, preferring an optional producer and falling back to the
 * activity's defaults.
 */
package com.raltalin.ondemand.ui.settings

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class SettingsActivityViewModelsDefaultExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val thisViewModels: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Falls back when the producer itself is null or when it returns null.
        return extrasProducer?.invoke() ?: thisViewModels.defaultViewModelCreationExtras
    }
}
