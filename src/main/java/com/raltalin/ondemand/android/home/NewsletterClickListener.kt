/*
 * Subscribes the user to a newsletter when a dialog button is tapped. It posts the request on an
 * IO thread and delivers the result on the main thread. Success shows a confirmation dialog, and
 * failure is only logged.
 */
package com.raltalin.ondemand.android.home

import android.content.DialogInterface

import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.CustomData
import com.raltalin.ondemand.common.analytics.Event
import com.raltalin.ondemand.configuration.ConfigurationManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewsletterClickListener (
    val fragment: FeedFragment,
    val id: String,
    val typeSubscription: Event.UserActionType): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // A missing configuration or endpoint falls back to an empty subscribe URL.
        val newsletter = ConfigurationManager.configuration?.newsletter
        // Because of the safe call, a null subscriptions collection means the chain is never built
        // or subscribed, so no request is sent.
        fragment.mSubscriptions?.add(
            fragment.mApiClient.newsletterPost(
                newsletter?.endpoints?.subscribe ?: "", id, "od_dialog"
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    NewsletterSubscribedConsumer(this),
                    NewsletterSubscribeErrorConsumer
                )
        )

        // The analytics event is sent straight after the request starts, whether or not the
        // subscription later succeeds.
        val map: HashMap<String, Any> = HashMap()
        map["interactionName"] = "ondemand:banner:subscribe-banner:subscribe"

        AnalyticsManager.trackEvent(typeSubscription, CustomData(map))
    }
}
