/*
 * Returns the hosting activity's ViewModelStore on each call, so ViewModels resolved through it
 * are shared at activity scope rather than fragment scope.
 */
package com.raltalin.ondemand.odplayer.recommendedcard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the [ViewModelStore] of the fragment's [Fragment.requireActivity].
 */
class RecommendedCardActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
