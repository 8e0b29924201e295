/*
 * Final onboarding page. Its two buttons start LoginActivity, one to sign in and one to create an
 * account, both under the same request code. onActivityResult reports the outcome to the host
 * through OnboardingFragmentListener. The listener is taken from the context on attach and dropped
 * on detach, so a result that arrives while no listener is held goes nowhere.
 */
package com.raltalin.ondemand.android.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.fragment.app.Fragment

import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.login.LoginActivity

/**
 * Last onboarding page: sign in or create an account, and hand the token to the host.
 */
class Onboarding3Fragment : Fragment(R.layout.fragment_onboarding3) {

    /**
     * Implemented by the host activity.
     */
    interface OnboardingFragmentListener {
        fun loginTokenReceived(token: String)

        fun loginCancelled()
    }

    private var mListener: OnboardingFragmentListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener leaves it null; the buttons still work, but
        // nothing is reported.
        mListener = context as? OnboardingFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btn_sign_in)!!.setOnClickListener {
            startActivityForResult(LoginActivity.loginIntent(context), REQUEST_LOGIN)
        }
        view.findViewById<Button>(R.id.btn_create_account)!!.setOnClickListener {
            startActivityForResult(LoginActivity.createAccountIntent(context), REQUEST_LOGIN)
        }
    }

    /**
     * A login that returns a token passes it on; backing out of the login cancels onboarding.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val token = data?.getStringExtra(LoginActivity.EXTRA_ACCESS_TOKEN)
        // The token is read before the request code is checked, but it is only used for
        // REQUEST_LOGIN results.
        if (requestCode != REQUEST_LOGIN) return
        // A RESULT_OK that lacks the token extra also counts as cancelled.
        if (resultCode == Activity.RESULT_OK && token != null) {
            mListener?.loginTokenReceived(token)
        } else {
            mListener?.loginCancelled()
        }
    }

    companion object {
        private const val REQUEST_LOGIN = 1
    }
}
