package com.raltalin.ondemand.odplayer.recommendedcard

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the [CreationExtras] from [extrasProducer], falling back to the default
 * creation extras of the fragment's [Fragment.requireActivity].
 */
class RecommendedCardActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Producer output always wins; the activity's default extras apply only when no producer
        // was given.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
