/*
 * Supplies the hosting activity's default view model factory. It throws if the fragment is
 * detached.
 */
package com.raltalin.ondemand.ui.channel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ChannelActivityFactoryProvider(
    private val fragment: Fragment
): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory

}
