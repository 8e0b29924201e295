/*
 * Error handler for the survey eligibility check. It logs the exception message and shows nothing.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.common.util.Logger

import io.reactivex.functions.Consumer

object SurveyEligibilityErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Logger.e("Error checking survey eligibility: ${e.message}")
    }
}
