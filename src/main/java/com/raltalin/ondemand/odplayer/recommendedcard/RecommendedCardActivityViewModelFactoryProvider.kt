/*
 * Function object that returns the hosting activity's default ViewModel factory, so a fragment can
 * build activity-scoped ViewModels with it.
 */
package com.raltalin.ondemand.odplayer.recommendedcard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the default [ViewModelProvider.Factory] of the fragment's [Fragment.requireActivity].
 */
class RecommendedCardActivityViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The activity is looked up on each call, and requireActivity throws if the fragment is
        // not attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
