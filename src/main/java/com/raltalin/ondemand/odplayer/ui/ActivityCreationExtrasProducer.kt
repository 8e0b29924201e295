package com.raltalin.ondemand.odplayer.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies the creation extras for `by activityViewModels()`, falling back to the activity's defaults
 */
@Suppress("ClassName")
class ActivityCreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    /**
     * A supplied producer wins; without one the activity's default extras are used. Throws when
     * detached.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
