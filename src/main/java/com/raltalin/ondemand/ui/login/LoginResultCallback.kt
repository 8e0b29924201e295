/*
 * Handles the login screen's result. On OK it stores the returned access token in the activity's
 * ViewModel, then reports OK with an empty Intent and finishes. On cancel it only finishes.
 */
package com.raltalin.ondemand.ui.login

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class LoginResultCallback(private val activity: LoginActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Any other result code leaves the activity open.
        if (result.resultCode == Activity.RESULT_OK) {
            // If the extra is missing, setToken receives null.
            activity.viewModel.setToken(result.data?.getStringExtra("com.raltalin.ondemand.login.LoginActivity.access_token"))
            activity.setResult(Activity.RESULT_OK, Intent())
            activity.finish()
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            activity.finish()
        }
    }
}
