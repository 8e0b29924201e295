/*
 * Error handler for recording a survey action. It logs the exception message.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

object SurveyActionErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.e("Could not action survey: ${e.message}")
    }
}
