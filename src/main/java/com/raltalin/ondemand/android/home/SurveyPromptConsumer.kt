/*
 * Receives a yes/no answer and, only when it is true, shows a dialog inviting the user to take a
 * survey. Both buttons reach the fragment through listeners that hold this consumer.
 */
package com.raltalin.ondemand.android.home

import androidx.appcompat.app.AlertDialog

import com.raltalin.ondemand.android.R

import io.reactivex.functions.Consumer

class SurveyPromptConsumer(val fragment: FeedFragment): Consumer<Boolean> {
    override fun accept(b: Boolean?) {
        // A false or null answer shows nothing.
        if (b == true) {
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.want_to_have_your_say_about_sbs_on_demand))
                .setMessage(fragment.getString(R.string.take_a_quick_2_minute_survey))
                .setNegativeButton(
                    fragment.getString(R.string.no_thanks),
                    SurveyDismissListener(this)
                )
                .setPositiveButton(
                    fragment.getString(R.string.start_survey),
                    SurveyStartListener(this)
                )
                .show()
        }
    }
}
