/*
 * Positive button of the survey prompt. It opens the form in a browser using the URL the fragment
 * encodes, then records the survey as "started".
 */
package com.raltalin.ondemand.android.home

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class SurveyStartListener(private val prompt: SurveyPromptConsumer): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        val browserIntent =
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    prompt.fragment.getEncodedSurveyURL(
                        "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?usp=pp_url&entry.1941794600&entry.1233835548&entry.1856221756=[SURVEYUSERID]"
                    )
                )
            )
        // The start is recorded only after launching succeeds. If startActivity throws, for
        // example when no app handles the intent, actionSurvey is not called.
        prompt.fragment.startActivity(browserIntent)
        prompt.fragment.actionSurvey(1, 1, "started")
    }
}
