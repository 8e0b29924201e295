/*
 * Inflates the explanation layout as this dialog's content and hands its close button a listener
 * built around this fragment; closePopupPressed dismisses the dialog and ignores the view it is
 * given.
 */
package com.raltalin.ondemand.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Pop-up telling why year of birth and gender are asked for.
 */
class PersonalDetailsExplanationFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_personal_details_explanation, container, false).apply {
            // The !! throws if the inflated layout has no btn_close view, so this id and the
            // layout must stay in step.
            findViewById<View>(R.id.btn_close)!!.setOnClickListener(PersonalDetailsCloseClickListener(this@PersonalDetailsExplanationFragment))
        }

    fun closePopupPressed(view: View?) {
        dismiss()
    }
}
