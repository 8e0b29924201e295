/*
 * Returns the owner's view model store; the first call resolves the lazy owner.
 */
package com.raltalin.ondemand.ui.channel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ChannelOwnerStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore

}
