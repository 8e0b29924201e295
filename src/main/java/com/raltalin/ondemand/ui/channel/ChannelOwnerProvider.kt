/*
 * Calls the wrapped producer anew on each invoke and returns the owner it gives.
 */
package com.raltalin.ondemand.ui.channel

import androidx.lifecycle.ViewModelStoreOwner

class ChannelOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
