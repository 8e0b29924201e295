/*
 * Reads the "response" entry of the newsletter check result. When that entry is a list, it pushes
 * the list to the fragment's shared subject. A missing or non-list value is logged but not
 * forwarded.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

object NewsletterPreloadConsumer : Consumer<Map<String, Any?>> {
    override fun accept(map: Map<String, Any?>) {
        Logger.d("Checked newsletters")
        val newsletterSubscriptions = (map["response"] as? List<Map<String, Any?>>)
        newsletterSubscriptions?.let { subscriptions ->
            FeedFragment.newsletterSubscriptionsSubject.onNext(subscriptions)
        }
    }
}
