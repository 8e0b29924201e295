package com.raltalin.ondemand.ui.channel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the [ViewModelStore] of the fragment's hosting activity.
 */
class ChannelActivityStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    /**
     * requireActivity throws if the fragment is not attached, so invoke this only while it is
     * attached.
     */
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
