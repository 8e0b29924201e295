/*
 * Shows the screen that asks the user to confirm their email, lets them resend the validation
 * email or retry sign-in, and on success returns an access code to the caller through setResult.
 * The companion factories put the credentials into intent extras, onCreate copies them into
 * fields, and every sign-in attempt hands them to VerifyViewModel. The view model's tokenLiveData
 * and resendLiveData drive the loading overlay, the dialogs and finishing. Sign-in is also retried
 * when the account-validated local broadcast arrives, or when an account/verify link opens
 * AccountValidationDialog and it succeeds. A profile-incomplete error detours through
 * ProfileUpdateActivity, and that activity's result is forwarded.
 */
package com.raltalin.ondemand.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.login.data.model.ProfileIncompleteException
import com.raltalin.ondemand.login.data.model.ValidationRequiredException
import org.koin.android.ext.android.inject

class VerifyActivity : LoginBaseActivity() {

    private val analyticsManager by inject<AnalyticsManager>()
    private val verifyViewModel by inject<VerifyViewModel>()
    private var mProgressBar: View? = null
    private var mProgressOverlay: View? = null
    private var mEmail: String? = null
    private var mPassword: String? = null
    private var mSocial: String? = null
    private var mSocialProvider: String? = null
    private var mLoginToken: String? = null

    /**
     * Retries sign-in with the stored credentials each time the account-validated broadcast
     * arrives. It is registered in onCreate and unregistered in onDestroy, so it only fires while
     * this activity exists.
     */
    private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("sbslogin.broadcast.accountvalidated" == intent.action) {
                verifyViewModel.signInClicked(
                    mLoginToken,
                    mEmail,
                    mPassword,
                    mSocial,
                    mSocialProvider
                )
            }
        }
    }

    /**
     * The result contract is RESULT_OK with the code under EXTRA_ACCESS_CODE. A null accessCode is
     * still put and returned as OK.
     */
    private fun finishWithToken(accessCode: String?) {
        val intent = Intent()
        intent.putExtra(EXTRA_ACCESS_CODE, accessCode)
        setResult(RESULT_OK, intent)
        finish()
    }

    // Opens the validation dialog for links whose path starts with account/verify
    private fun handleDeeplink(uri: Uri, shouldLogin: Boolean) {
        // pathSegments holds only the path, so a link with path
        // /account/verify?verification_code=abc gives [account, verify] and token "abc". Extra
        // segments are ignored. A missing query parameter passes a null token to the dialog.
        val path = uri.pathSegments
        if (path.size > 1) {
            val command = path[0]
            val host = path[1]
            if (command == "account" && host == "verify") {
                val token = uri.getQueryParameter("verification_code")
                val dialog = AccountValidationDialog.newInstance(token)
                dialog.setOnSuccess { onDeeplinkResult(shouldLogin) }
                // The tag records shouldLogin so that, after recreation, reattachDeeplinkDialog
                // can find the dialog and restore the matching success behaviour.
                dialog.show(supportFragmentManager, deeplinkDialogTag(shouldLogin))
            }
        }
    }

    private fun deeplinkDialogTag(shouldLogin: Boolean): String =
        if (shouldLogin) TAG_VALIDATION_LOGIN else TAG_VALIDATION

    /**
     * The success lambda set in handleDeeplink refers to the activity instance that set it, so a
     * dialog restored after recreation is given a fresh callback bound to this instance. If no
     * dialog with that tag exists, nothing happens.
     */
    private fun reattachDeeplinkDialog(shouldLogin: Boolean) {
        (supportFragmentManager.findFragmentByTag(deeplinkDialogTag(shouldLogin)) as? AccountValidationDialog)
            ?.setOnSuccess { onDeeplinkResult(shouldLogin) }
    }

    /**
     * When shouldLogin is true, the link arrived while this screen was already open, so sign-in is
     * retried with the held credentials. When it is false, the activity was started by the link
     * itself, and it just finishes without setting a result.
     */
    private fun onDeeplinkResult(shouldLogin: Boolean) {
        if (shouldLogin) {
            verifyViewModel.signInClicked(
                mLoginToken,
                mEmail,
                mPassword,
                mSocial,
                mSocialProvider
            )
        } else {
            finish()
        }
    }

    /**
     * The loading overlay is hidden first in every branch. The title keeps its unknown-error
     * default only in the else branch.
     */
    private fun handleTokenError(throwable: Throwable?) {
        verifyViewModel.setLoadingVisibility(false)
        var title = getString(R.string.unknown_error)
        val body: String
        when (throwable) {
            is ValidationRequiredException -> {
                title = getString(R.string.your_account_has_not_been_validated)
                body = getString(R.string.sbslogin_please_check_email)
            }
            is ProfileIncompleteException -> {
                startActivityForResult(
                    ProfileUpdateActivity.newIntent(
                        this,
                        throwable.accessToken, throwable.missing
                    ),
                    RC_PROFILE_UPDATE
                )
                // The return skips showDialog; body is never assigned on this path, so leaving
                // here is required.
                return
            }
            else -> body = getString(R.string.error_try_again)
        }
        showDialog(title, body)
    }

    fun onResendClicked(view: View?) {
        verifyViewModel.resendValidation(mLoginToken, mEmail)
    }

    fun onSignInClicked(view: View?) {
        verifyViewModel.signInClicked(mLoginToken, mEmail, mPassword, mSocial, mSocialProvider)
    }

    private fun showDialog(title: String?, body: String?) {
        val dialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(body)
            .setPositiveButton(getString(android.R.string.ok), null)
            .create()
        dialog.show()
    }

    /**
     * findViewById may return null if a layout lacks these views, so each view is updated only if
     * it was found.
     */
    private fun showLoading(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        if (mProgressBar != null) mProgressBar!!.visibility = visibility
        if (mProgressOverlay != null) mProgressOverlay!!.visibility = visibility
    }

    fun closePressed(view: View?) {
        finish()
    }

    /**
     * On RESULT_OK the code from ProfileUpdateActivity is passed on under the same key, and data
     * is expected to be non-null. Any other result code cancels this activity as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_PROFILE_UPDATE) {
            if (resultCode == RESULT_OK) {
                finishWithToken(data!!.getStringExtra(EXTRA_ACCESS_CODE))
            } else {
                setResult(RESULT_CANCELED)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newSecondLayoutIntent sets this flag; every other factory leaves it false, which selects
        // activity_verify.
        val secondLayout = intent.getBooleanExtra(EXTRA_LAYOUT_TWO, false)
        if (secondLayout) {
            setContentView(R.layout.activity_verify2)
        } else {
            setContentView(R.layout.activity_verify)
        }

        mEmail = intent.getStringExtra(EXTRA_EMAIL)
        mPassword = intent.getStringExtra(EXTRA_PASSWORD)
        mSocial = intent.getStringExtra(EXTRA_SOCIAL)
        mSocialProvider = intent.getStringExtra(EXTRA_SOCIAL_PROVIDER)
        mLoginToken = intent.getStringExtra(EXTRA_LOGIN_TOKEN)

        mProgressBar = findViewById(R.id.progress_bar)
        mProgressOverlay = findViewById(R.id.progress_overlay)

        val resendButton = findViewById<Button>(R.id.btn_resend)!!
        val signInButton = findViewById<Button>(R.id.btn_signin)!!
        resendButton.setOnClickListener { onResendClicked(it) }
        signInButton.setOnClickListener { onSignInClicked(it) }

        // Success data is cast to String and returned as the access code. Loading toggles the
        // overlay, and errors go to handleTokenError.
        verifyViewModel.tokenLiveData.observe(this, Observer {
            when (it) {
                is Resource.Success -> finishWithToken(it.data as String)
                is Resource.Loading -> showLoading(it.isLoading)
                is Resource.Error -> handleTokenError(it.exception)
            }
        })

        verifyViewModel.resendLiveData.observe(this, Observer {
            when (it) {
                is Resource.Success -> {
                    val title = getString(R.string.done)
                    // Here Success data is a string resource id, formatted with the user's email.
                    val body = getString((it.data as Int), mEmail)
                    showDialog(title, body)
                }
                is Resource.Loading -> showLoading(it.isLoading)
                is Resource.Error -> {
                    val title = getString(R.string.resending_email_error_try_again)
                    // The error dialog puts all its text in the title and uses the OK label as its
                    // body.
                    val body = getString(android.R.string.ok)
                    showDialog(title, body)
                }
            }
        })


        // This runs on every onCreate, so recreation tracks the step again.
        analyticsManager.trackUserAction(XdmEvent.LoginActions.CreateAccountStepThree, null)

        // Starts with the loading state off so the overlay is hidden until a request begins.
        verifyViewModel.setLoadingVisibility(false)

        val messageHeader = getString(R.string.confirmation_email_sent, mEmail)
        val confirmEmailText = findViewById<TextView>(R.id.lbl_email_heading)!!
        confirmEmailText.text = messageHeader
        val body = getString(R.string.sbslogin_verify_body)
        val whyConfirm = findViewById<TextView>(R.id.lbl_contact)!!
        // The body string holds HTML; LinkMovementMethod makes its links clickable.
        whyConfirm.text = Html.fromHtml(body)
        whyConfirm.movementMethod = LinkMovementMethod.getInstance()
        whyConfirm.setLinkTextColor(
            ContextCompat.getColor(
                whyConfirm.context,
                R.color.sbslogin_detail_text
            )
        )
        resendButton.paintFlags = resendButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                mBroadcastReceiver,
                IntentFilter("sbslogin.broadcast.accountvalidated")
            )
        // Both tags are checked because either kind of validation dialog may have been showing
        // before recreation.
        if (savedInstanceState != null) {
            reattachDeeplinkDialog(false)
            reattachDeeplinkDialog(true)
        }
        if (intent != null && intent.data != null) {
            // The link is handled only on first creation; after recreation the dialog is restored
            // by the fragment manager and rewired above, not shown a second time.
            if (savedInstanceState == null) {
                handleDeeplink(intent.data!!, false)
            }
            // A screen opened by a link hides its regular content. layout_resend uses ?. because
            // that view may be absent from the chosen layout.
            findViewById<View>(R.id.layout_top)!!.visibility = View.GONE
            findViewById<View>(R.id.layout_bottom)!!.visibility = View.GONE
            findViewById<View>(R.id.layout_resend)?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
        super.onDestroy()
    }

    /**
     * A link delivered to a running instance uses shouldLogin true, so a successful validation
     * retries sign-in instead of closing.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent?.data != null) {
            handleDeeplink(intent.data!!, true)
        }
    }

    companion object {
        /**
         * Public so that callers can read the access code from the returned result intent.
         */
        const val EXTRA_ACCESS_CODE = "accesstoken"

        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_PASSWORD = "password"
        private const val EXTRA_SOCIAL = "social"
        private const val EXTRA_SOCIAL_PROVIDER = "socialprovider"
        private const val EXTRA_LOGIN_TOKEN = "logintoken"
        private const val EXTRA_LAYOUT_TWO = "layout2"
        /**
         * Request code matched in onActivityResult to spot the ProfileUpdateActivity result.
         */
        private const val RC_PROFILE_UPDATE = 0
        private const val TAG_VALIDATION = "account_validation"
        private const val TAG_VALIDATION_LOGIN = "account_validation_login"
        /**
         * Email and password sign-up using the first layout, with no login token or social fields.
         */
        fun newIntent(context: Context?, email: String?, password: String?): Intent {
            val intent = Intent(context, VerifyActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_PASSWORD, password)
            return intent
        }

        /**
         * Second layout, carrying a login token and email but no password.
         */
        @JvmStatic
        fun newSecondLayoutIntent(
            context: Context?,
            loginToken: String?,
            email: String?
        ): Intent {
            val intent = Intent(context, VerifyActivity::class.java)
            intent.putExtra(EXTRA_LAYOUT_TWO, true)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_LOGIN_TOKEN, loginToken)
            return intent
        }

        /**
         * Social sign-in: the social token and provider take the place of a password, and the
         * first layout is used.
         */
        @JvmStatic
        fun newSocialIntent(
            context: Context?, email: String?, socialToken: String?,
            socialProvider: String?, loginToken: String?
        ): Intent {
            val intent = Intent(context, VerifyActivity::class.java)
            intent.putExtra(EXTRA_EMAIL, email)
            intent.putExtra(EXTRA_SOCIAL, socialToken)
            intent.putExtra(EXTRA_SOCIAL_PROVIDER, socialProvider)
            intent.putExtra(EXTRA_LOGIN_TOKEN, loginToken)
            return intent
        }
    }
}
