/*
 * Success handler for the newsletter subscribe request. It ignores the response body and shows a
 * success-layout dialog, using the clicked listener's fragment for context and inflater.
 */
package com.raltalin.ondemand.android.home

import androidx.appcompat.app.AlertDialog

import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

class NewsletterSubscribedConsumer(private val outer: NewsletterClickListener) :
    Consumer<HashMap<String, Any>> {
    override fun accept(map: HashMap<String, Any>) {
        Logger.d("Newsletter subscribed")
        // requireContext throws if the fragment is no longer attached when the response arrives.
        val dialog = AlertDialog.Builder(outer.fragment.requireContext(), R.style.SBSSuccessDialog)
            .setView(outer.fragment.layoutInflater.inflate(
                R.layout.dialog_subscription_success,
                null
            ))
            .create()

        dialog.show()
    }
}
