/*
 * Success handler for recording a survey action. It ignores the response and only logs.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

object SurveyActionedConsumer : Consumer<HashMap<String, Any>> {
    override fun accept(map: HashMap<String, Any>) {
        Logger.d("Survey actioned")
    }
}
