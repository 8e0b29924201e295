/*
 * Inflates the explanation layout and wires its close button to dismiss; there are no arguments or
 * saved state to restore.
 */
package com.raltalin.ondemand.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Pop-up telling why an account is asked for.
 */
class AccountExplanationFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_explanation, container, false).apply {
            // The !! makes a layout without btn_close fail at once.
            findViewById<View>(R.id.btn_close)!!.setOnClickListener { dismiss() }
        }
}
