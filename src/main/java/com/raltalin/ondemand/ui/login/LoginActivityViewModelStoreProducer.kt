/*
 * Returns the activity's own ViewModelStore, so ViewModels kept in it live as long as the
 * activity.
 */
package com.raltalin.ondemand.ui.login

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class LoginActivityViewModelStoreProducer(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
