/*
 * Reads the activity's view model store only when invoked, so it fits where a store producer is
 * expected.
 */
package com.raltalin.ondemand.ui.epg

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

// Supplies the activity's view model store
class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
