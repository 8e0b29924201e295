/*
 * Returns the same fragment on every call, as a view model owner.
 */
package com.raltalin.ondemand.ui.channel

import androidx.fragment.app.Fragment

class ChannelFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
