/*
 * A back press first dismisses a visible sign-in error view, and otherwise closes the activity.
 */
package com.raltalin.ondemand.ui.epg

import android.view.View
import androidx.activity.OnBackPressedCallback

/**
 * Back pressed callback
 */
class EPGBackPressedCallback(
    private val activity: EPGActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Enabled from construction, so it handles every back press while registered.
        if (activity.binding.signInErrorView.visibility == View.VISIBLE) {
            activity.updateSignInUi(false)
        } else {
            activity.finish()
        }
    }
}
