/*
 * Error handler for agreeing to a policy. It logs the id of the tapped policy and discards the
 * exception.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

class PolicyAgreeErrorConsumer(private val onPolicyTapEvent: FeedFragmentRecyclerViewAdapter.OnPolicyTapEvent) :
    Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.e("Could not agree to policy ${onPolicyTapEvent.policy.id}")
    }
}
