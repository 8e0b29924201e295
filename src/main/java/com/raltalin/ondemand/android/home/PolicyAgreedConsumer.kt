/*
 * Success handler for agreeing to a policy. It ignores the response and logs the agreed policy's
 * id at debug level.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

class PolicyAgreedConsumer(private val onPolicyTapEvent: FeedFragmentRecyclerViewAdapter.OnPolicyTapEvent) :
    Consumer<HashMap<String, Any>> {
    override fun accept(map: HashMap<String, Any>) {
        Logger.d("Agreed to policy ${onPolicyTapEvent.policy.id}")
    }
}
