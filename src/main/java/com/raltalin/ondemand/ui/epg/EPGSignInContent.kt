/*
 * Shows the EPG's sign-in screen and wires its buttons to open LoginActivity, adding a
 * createAccount extra on the account-creation path. When login changes, it notifies the view model
 * and swaps the sign-in error view for the scroll view.
 */
package com.raltalin.ondemand.ui.epg

import android.content.Intent
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.raltalin.ondemand.ui.favourites.SignInScreen
import com.raltalin.ondemand.ui.login.LoginActivity

/**
 * Sign-in content composable
 */
@Composable
internal fun EPGSignInContent(
    activity: EPGActivity,
    composeView: ComposeView
) {
    // Intents are built against the activity but started from the compose view's context.
    // loginChanged uses postValue, so observers get the flag later than the immediate visibility
    // swap.
    SignInScreen(
        loginAction = {
            // Start login activity
            val intent = Intent(activity, LoginActivity::class.java)
            composeView.context.startActivity(intent)
        },
        createAccountAction = {
            // Start login activity with create account flag
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("createAccount", true)
            composeView.context.startActivity(intent)
        },
        isPlayerErrorView = true,
        loginChanged = {
            // Handle login changed
            activity.epgViewModel.loginChanged.postValue(true)
            activity.binding.signInErrorView.visibility = View.GONE
            activity.binding.scrollView.visibility = View.VISIBLE
        }
    )
}
