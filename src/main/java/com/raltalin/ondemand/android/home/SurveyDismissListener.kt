/*
 * Negative button of the survey prompt. It records the survey as "dismissed" through the fragment,
 * with fixed arguments 1 and 1.
 */
package com.raltalin.ondemand.android.home

import android.content.DialogInterface

class SurveyDismissListener(private val prompt: SurveyPromptConsumer): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        prompt.fragment.actionSurvey(1, 1, "dismissed")
    }
}
