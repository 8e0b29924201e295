/*
 * Returns the activity's default ViewModelProvider.Factory on each call, as a function object
 * usable wherever a factory producer is expected.
 */
package com.raltalin.ondemand.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class LoginActivityViewModelFactoryProducer(private val activity: ComponentActivity): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
