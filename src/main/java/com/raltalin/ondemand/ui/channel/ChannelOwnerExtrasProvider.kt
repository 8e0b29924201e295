/*
 * Supplies creation extras. It uses the given producer's result if there is one, else the owner's
 * default extras when the owner has a default factory, else CreationExtras.Empty. Reading
 * ownerLazy here resolves the owner.
 */
package com.raltalin.ondemand.ui.channel

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelStoreOwner

class ChannelOwnerExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
