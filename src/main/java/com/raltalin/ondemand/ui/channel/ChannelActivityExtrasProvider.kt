/*
 * Supplies creation extras: the given producer's result, or else the hosting activity's defaults.
 * requireActivity throws when the fragment is detached.
 */
package com.raltalin.ondemand.ui.channel

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ChannelActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
): () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
