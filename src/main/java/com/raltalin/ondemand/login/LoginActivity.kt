/*
 * Runs a sign-in screen that accepts email and password or a Facebook or Google sign-in, and
 * returns an access token to the activity that launched it. Email logins and the tokens returned
 * by the social SDKs both go through LoginHelper into one shared observer, loginSubscriber. That
 * observer either finishes with the token or opens a follow-up screen: verification, missing
 * email, profile update or terms agreement. The results of those screens arrive in the on...Result
 * handlers, which finish with a token, retry the social login or close the screen. Launch extras
 * let callers skip the form and go straight to a social provider or to account creation, and
 * onCreate acts on them.
 */
package com.raltalin.ondemand.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope
import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.analytics.model.xdm.LoginType
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.login.data.model.AgreementToTermsRequiredException
import com.raltalin.ondemand.login.data.model.AuthException
import com.raltalin.ondemand.login.data.model.NoEmailException
import com.raltalin.ondemand.login.data.model.ProfileIncompleteException
import com.raltalin.ondemand.login.data.model.SocialProvider
import com.raltalin.ondemand.login.data.model.ValidationRequiredException

import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

import java.net.UnknownHostException

import org.koin.android.ext.android.inject

/**
 * The GoogleApiClient failure listener is this activity itself, registered through
 * enableAutoManage in setupGoogle.
 */
class LoginActivity: LoginBaseActivity(), GoogleApiClient.OnConnectionFailedListener{

    /**
     * Holds the login and form-validation subscriptions, and onDestroy clears them all so no
     * callback reaches a destroyed activity.
     */
    private val mCompositeDisposable = CompositeDisposable()


    private var txtUsername: SBSInputField? = null
    private var txtPassword: SBSInputField? = null
    private var btnFacebook: LinearLayout? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    private var btnGoogle: LinearLayout? = null
    private var mProgressBar: ProgressBar? = null
    private var mProgressOverlay: View? = null
    private var mScrollView: View? = null
    private var mFacebookCallbackManager: CallbackManager? = null
    private var btnCreateAccount: Button? = null
    private var btnClose: View? = null
    private var mApiClient: SBSApiClient? = null
    private var btnSignIn: Button? = null
    /**
     * Set by socialLogin and read back by onTermsResult, so the social login can be retried with
     * the terms agreed without signing in to the provider again.
     */
    private var pendingSocialToken: String? = null
    private var pendingSocialProvider: String? = null

    private val analyticsManager: AnalyticsManager by inject()
    private val appStorage: AppStorage by inject()
    /**
     * Login method reported with success and failure events, set at the start of each login path;
     * a null value falls back to EMAIL, or to the provider for the social callbacks.
     */
    private var mLoginMethodAnalytics: LoginType? = null

    val termsResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginResultCallback(this, 0))

    /**
     * If the terms screen returns OK, the social login is sent again with the agreement flag,
     * using the token and provider last stored by socialLogin; any other result may close the
     * screen.
     */
    fun onTermsResult(it: ActivityResult) {
        if (it?.resultCode == Activity.RESULT_OK) {
            socialLoginWithAgreement(pendingSocialToken, pendingSocialProvider)
        } else {
           // Terms not agreed, so finish if this was a direct social or create-account launch.
           finishIfDirectSocial(it.resultCode)
        }
    }

    val googleLoginResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginResultCallback(this, 1))

    /**
     * When the sign-in screen returns data, it is turned into a GoogleSignInResult; if no data
     * comes back, only the loader is hidden and the cancel check runs.
     */
    fun onGoogleLoginResult(it: ActivityResult) {
                it?.data?.let { data ->
                    val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                    handleGoogleResult(result)
                }
                showLoading(false)

                finishIfDirectSocial(it.resultCode)
            }

    val createAccountResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginResultCallback(this, 2))

    fun onCreateAccountResult(it: ActivityResult) {
                // True only when the activity was started from createAccountIntent.
                val sendResultImmediate = intent.getBooleanExtra(EXTRA_CREATE_ACCOUNT, false)

                if (it.resultCode == Activity.RESULT_OK) {
                    // Results from both the create-account screen and the verify screen opened for
                    // ValidationRequiredException arrive here, so both report createAccountSuccess
                    // as true; a missing token extra becomes an empty string.
                    finishWithAccessToken(it?.data?.getStringExtra("accesstoken") ?: "", true)
                } else if (it.resultCode == Activity.RESULT_CANCELED && sendResultImmediate) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }

                showLoading(false)
            }


    val profileUpdateResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LoginResultCallback(this, 3))

    /**
     * Handles results from both the missing-email and the profile-update screens; results other
     * than OK leave the login screen open.
     */
    fun onProfileUpdateResult(it: ActivityResult) {
                if (it.resultCode == Activity.RESULT_OK) {
                    finishWithAccessToken(it?.data?.getStringExtra("accesstoken") ?: "", false)
                }
            }

    val facebookResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    companion object {
        const val LOGIN = "login"
        const val TAG = "SBSLoginFramework"

        const val REQUEST_CODE_LOGIN = 0
        const val REQUEST_CODE_CREATE_ACCOUNT = 1
        const val REQUEST_CODE_PROFILE_UPDATE = 2
        const val REQUEST_CODE_MISSING_EMAIL = 3
        const val REQUEST_CODE_AGREE_TO_TERMS = 4

        /**
         * Key of the Boolean extra set by createAccountIntent and read in onCreate,
         * onCreateAccountResult and finishIfDirectSocial.
         */
        private const val EXTRA_CREATE_ACCOUNT = "createAccount"
        const val EXTRA_ACCESS_TOKEN = "com.raltalin.ondemand.login.LoginActivity.access_token"
        private const val EXTRA_SOCIAL = "social"
        const val REQUEST_CODE_GOOGLE_LOGIN = 0

        /**
         * Intent for a simple log in screen with username and password
         */
        fun loginIntent(context: Context?): Intent {
            return Intent(context, LoginActivity::class.java)
        }

        /**
         * Intent for the log in screen that goes straight to account creation
         */
        fun createAccountIntent(context: Context?): Intent {
            // Starting with this extra opens the create-account screen from onCreate, and
            // cancelling that screen closes this one too.
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(EXTRA_CREATE_ACCOUNT, true)
            return intent
        }

        /**
         * Intent for the log in screen that starts a login with the given social provider
         */
        fun socialIntent(context: Context?, socialProvider: SocialProvider?): Intent {
            // The provider is stored as a Serializable extra, and onCreate casts it back to start
            // the matching sign-in with the form hidden.
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(EXTRA_SOCIAL, socialProvider)
            return intent
        }

        /** These apply a lambda handed over as an Rx function or consumer (LoginFunction, VerifyConsumer). */
        @JvmStatic
        fun evaluateMapping(value: Any?, function: Function1<Any?, Any?>) = function(value)
        @JvmStatic
        fun evaluatePredicate(value: Any?, function: Function1<Any?, Any?>) = function(value) as Boolean
        @JvmStatic
        fun invokeConsumer(value: Any?, function: Function1<Any?, Any?>) = function(value)
    }

    /*
     *
     * BASE ACTIVITY OVERRIDES
     *
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.navigationBarColor = ContextCompat.getColor(this, R.color.black)

        // The API client has to exist before any login call, because every LoginHelper call passes
        // it in.
        mApiClient = ApiProvider.getSBSApiClient()

        setContentView(R.layout.activity_login)

        mProgressBar = findViewById<View>(R.id.progress_bar) as ProgressBar
        txtUsername = findViewById<View>(R.id.txt_email) as SBSInputField
        txtPassword = findViewById<View>(R.id.txt_password) as SBSInputField
        btnFacebook = findViewById<View>(R.id.btn_facebook) as LinearLayout
        btnGoogle = findViewById<View>(R.id.btn_google) as LinearLayout
        mProgressOverlay = findViewById(R.id.progress_overlay)
        btnCreateAccount = findViewById<View>(R.id.btn_createaccount) as Button
        btnSignIn = findViewById<View>(R.id.btn_login) as Button
        mScrollView = findViewById(R.id.scroll_view)
        btnClose = findViewById(R.id.btn_close)
        // The background view is required, and a missing one throws here instead of failing later
        // when onCreate sets its image.
        val background = findViewById<ImageView>(R.id.img_background)!!

        // Adds the underline flag and keeps the button's other paint flags.
        btnCreateAccount?.paintFlags = (btnCreateAccount?.paintFlags ?: 0) or Paint.UNDERLINE_TEXT_FLAG

        // Moves focus from the password field to the sign-in button; -1 is used when the button is
        // absent.
        txtPassword?.nextFocusDownId = btnSignIn?.id ?: -1

        // The inner EditText also gets the sign-in button as its next keyboard cluster, so
        // hardware-keyboard navigation ends up in the same place.
        txtPassword?.findViewById<EditText>(R.id.txt_entry)?.nextClusterForwardId = btnSignIn?.id ?: -1

        // These must run before the social-launch check below, because doFacebookLogin throws when
        // the callback manager is missing and doGoogleLogin does nothing without the API client.
        setupFacebook()
        setupGoogle()
        setupFormValidation()

        // Starts with the loader hidden and the form shown; a social launch then hides the form
        // and shows the loader.
        showLoading(false)
        showUI(true)

        background.setImageResource(R.drawable.sbslogin_background)

        (intent.getSerializableExtra(EXTRA_SOCIAL) as SocialProvider?)?.let {
            // For a social launch no LoginInitiated event is tracked for the provider, because
            // trackEvent is false.
            when (it) {
                SocialProvider.FACEBOOK -> {
                    doFacebookLogin(false)
                    showUI(false)
                    background.setImageResource(R.drawable.sbslogin_social_background)
                }
                SocialProvider.GOOGLE -> {
                    doGoogleLogin(false)
                    showUI(false)
                    background.setImageResource(R.drawable.sbslogin_social_background)
                }
                else -> {
                }
            }
        }

        // Unless the create-account extra is set, an email LoginInitiated event is tracked, and
        // that includes social launches.
        if (intent.getBooleanExtra(EXTRA_CREATE_ACCOUNT, false)) {
            gotoCreateAccount()
        } else {
            analyticsManager.trackUserAction(
                    XdmEvent.LoginActions.LoginInitiated(LoginType.EMAIL), null)
        }
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so pending login results and validation updates are
        // dropped with the activity.
        mCompositeDisposable.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The password field's action button opens forgot password
        txtPassword?.setListener(object : SBSInputField.Listener {
            // The listener is set again on every resume, so it replaces any earlier one.
            override fun actionClicked() {
                forgotPassword(txtPassword)
            }

            override fun onTextChanged(text: String) {
            }

            // Page name that the input field passes along for analytics.
            override fun analyticsPageName(): String {
                return LOGIN
            }
        })
    }

    /*
     *
     * PUBLIC
     *
     */

    fun traditionalLoginClicked(view: View?) {
        // Recorded before the call so that success and failure events report EMAIL.
        mLoginMethodAnalytics = LoginType.EMAIL

        // A null field gives the text "null", not an empty string, because toString is called on a
        // nullable value.
        val username = txtUsername?.text.toString()
        val password = txtPassword?.text.toString()

        // The result is delivered on the main thread because loginSubscriber updates views.
        LoginHelper.getExpressLoginSingle(mApiClient, username, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginSubscriber)
    }

    fun closePressed(view: View?) {
        // Cancels whatever flow started this activity, with no token returned.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    fun forgotPassword(view: View?) {
        val forgotPasswordIntent = ForgotPasswordActivity.newIntent(this@LoginActivity)
        // Tracks the action as a context-menu click before opening the forgot-password screen.
        analyticsManager.trackUserAction(
                XdmEvent.LoginActions.ForgotPassword,
                XdMClickSource(
                                clickSourceTitle = "Forgot password",
                                clickSourceType = XdMClickSource.XdmClickSourceType.ContextMenu.value)
                        )

        startActivity(forgotPasswordIntent)
    }

    fun createAccount(view: View?) {
        gotoCreateAccount()
    }

    /* Forwards activity results to the Facebook CallbackManager. */

    fun onActivityResultHandler(requestCode: Int, resultCode: Int, data: Intent?) {
        // Terms results skip the base class and the Facebook callback manager; every other request
        // code goes to both.
        if (requestCode != REQUEST_CODE_AGREE_TO_TERMS) {
            super.onActivityResult(requestCode, resultCode, data)
            mFacebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /*
    *
    * GOOGLE METHODS
    *
    */

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // Shows a generic error code string, not the failure reason held by the connection result.
        txtPassword?.setError(GoogleSignInStatusCodes.getStatusCodeString(CommonStatusCodes.ERROR))
    }

    /*
    *
    * PRIVATE
    *
    */


    fun doFacebookLogin(trackEvent: Boolean) {
        showLoading(true)

        val type = LoginType.FACEBOOK
        mLoginMethodAnalytics = type

        if (trackEvent) {
            analyticsManager.trackUserAction(XdmEvent.LoginActions.LoginInitiated(
                    type), null)
        }

        // setupFacebook must have run first; without a callback manager the loader is hidden and
        // an exception is thrown.
        val callBackManager = mFacebookCallbackManager ?: run {
            showLoading(false)
            throw IllegalArgumentException("wrong path")
        }

        // The SDK's outcome reaches the callback registered in setupFacebook, and on success that
        // callback passes the access token to socialLogin.
        LoginManager.getInstance().logInWithReadPermissions(
                this, callBackManager, listOf("public_profile", "email", "user_birthday"))
    }

    fun doGoogleLogin(trackEvent: Boolean) {
        showLoading(true)

        val type = LoginType.GOOGLE
        mLoginMethodAnalytics = type

        if (trackEvent) {
            analyticsManager.trackUserAction(XdmEvent.LoginActions.LoginInitiated(
                    type), null)
        }

        // The sign-in screen opens only after setupGoogle has created the client, and its result
        // goes to onGoogleLoginResult.
        mGoogleApiClient?.let {
            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(it)
            googleLoginResult.launch(signInIntent)
        }
    }

    private fun finishIfDirectSocial(resultCode: Int) {
        val provider: SocialProvider? = intent.getSerializableExtra(EXTRA_SOCIAL) as SocialProvider?
        val intentToCreateaccount = intent.getBooleanExtra(EXTRA_CREATE_ACCOUNT, false)

        // Closes only when cancelled on a launch made through socialIntent or createAccountIntent;
        // a plain login screen stays open so the user can try another method.
        if (resultCode == Activity.RESULT_CANCELED && (provider != null
                        || intentToCreateaccount)) {

            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    private fun finishWithAccessToken(accessToken: String, createdAccount: Boolean) {
        // Stores the SHA-256 of the username field text, which is also the path taken for social
        // logins and account creation, and this hash goes with the success event.
        appStorage.hashedEmail = Util.sha256(txtUsername?.text.toString())

        analyticsManager.trackUserAction(XdmEvent.LoginActions.LoginSuccess(
                mLoginMethodAnalytics ?: LoginType.EMAIL,
                appStorage.hashedEmail), null
        )

        // Return the result
        val data = Intent()
        // Callers read the token with EXTRA_ACCESS_TOKEN, and "createAccountSuccess" tells them
        // whether an account was created or verified here.
        data.putExtra(EXTRA_ACCESS_TOKEN, accessToken)
        data.putExtra("createAccountSuccess", createdAccount)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * This is a getter, so every subscribe call gets a new observer object, and each one shares
     * the activity's views and disposables.
     */
    private val loginSubscriber: SingleObserver<String>
        get() {
        return object : SingleObserver<String> {
            override fun onError(error: Throwable) {
                Log.e(TAG, "Could not login: " + error.message)
                showLoading(false)
                showUI(true)

                // Each exception type either shows an inline error or opens a follow-up screen
                // whose result later completes or retries the login.
                when (error) {
                    is AuthException -> {
                        txtPassword?.setError(R.string.invalid_details)
                        analyticsManager.trackUserAction(
                                XdmEvent.LoginActions.LoginFailed(
                                        mLoginMethodAnalytics ?: LoginType.EMAIL,
                                        getString(R.string.invalid_details)), null)
                    }
                    is UnknownHostException -> {
                        txtPassword?.setError(R.string.could_not_connect)
                        analyticsManager.trackUserAction(
                                XdmEvent.LoginActions.LoginFailed(
                                        mLoginMethodAnalytics ?: LoginType.EMAIL,
                                        getString(R.string.could_not_connect)), null)
                    }
                    is ValidationRequiredException -> {
                        // The login token and the typed email open the verify screen, and its OK
                        // result finishes through onCreateAccountResult.
                        val token = (error as ValidationRequiredException).loginToken
                        val intent = VerifyActivity.newSecondLayoutIntent(this@LoginActivity, token,
                                txtUsername?.text.toString())
                        createAccountResult.launch(intent)
                        analyticsManager.trackUserAction(
                                XdmEvent.LoginActions.LoginFailed(
                                        mLoginMethodAnalytics ?: LoginType.EMAIL,
                                        "ValidationRequired"), null)
                    }
                    is NoEmailException -> {
                        // Social logins that return no email go to a screen that collects one with
                        // the access token and provider, and its OK result finishes through
                        // onProfileUpdateResult.
                        val noEmailError = error as NoEmailException
                        val intent = MissingEmailActivity.newIntent(this@LoginActivity,
                                noEmailError.accessToken,
                                noEmailError.socialProvider)
                        profileUpdateResult.launch(intent)
                        analyticsManager.trackUserAction(
                                XdmEvent.LoginActions.LoginFailed(
                                        mLoginMethodAnalytics ?: LoginType.EMAIL,
                                        "No email"), null)
                    }
                    is ProfileIncompleteException -> {
                        // The missing fields are passed to the profile screen, and no LoginFailed
                        // event is tracked on this branch.
                        val missingException = error as ProfileIncompleteException
                        val token = missingException.accessToken

                        val intent = ProfileUpdateActivity.newIntent(this@LoginActivity, token,
                                missingException.missing)
                        profileUpdateResult.launch(intent)
                    }
                    is AgreementToTermsRequiredException -> {
                        // After the user agrees, onTermsResult resends the social login with
                        // agreement set.
                        val agreeToTermsIntent = AgreeToTermsActivity.newIntent(this@LoginActivity)
                        termsResult.launch(agreeToTermsIntent)
                    }
                    else -> {
                        // Any other error, such as a server failure, shows the generic message and
                        // tracks it as the failure reason.
                        txtPassword?.setError(getString(R.string.unknown_error))
                        analyticsManager.trackUserAction(
                                XdmEvent.LoginActions.LoginFailed(
                                        mLoginMethodAnalytics ?: LoginType.EMAIL,
                                        getString(R.string.unknown_error)), null)
                    }
                }
            }

            /**
             * Runs before the result, so the loader appears and the previous error is cleared
             * while the request is in flight.
             */
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
                showLoading(true)
                txtPassword?.setError(null)
            }

            /**
             * A direct login success never counts as account creation.
             */
            override fun onSuccess(token: String) {
                finishWithAccessToken(token, false)
            }
        }
    }

    private fun gotoCreateAccount() {
        analyticsManager.trackUserAction(
                XdmEvent.LoginActions.CreateAccountInitiated, null)
        // The result returns to onCreateAccountResult.
        createAccountResult.launch(CreateAccountActivity.newIntent(this))
    }

    private fun handleGoogleResult(result: GoogleSignInResult?) {
        Log.d(TAG, "handleSignInResult:" + result?.isSuccess)
        // A null result counts as a failure and goes to the error branch.
        if (result != null && result.isSuccess) {
            val acct = result.signInAccount
            acct?.let {
                // The server auth code asked for in setupGoogle is sent to the backend with the
                // provider "google"; if there is no account, nothing happens.
                socialLogin(it.serverAuthCode, "google")
            }
        } else {
            // Ensure we have a message to potentially pass into error message
            val statusMessage = result?.status?.statusMessage.let { it ->
                val message = result?.status?.statusMessage

                // A non-empty status message is used as it is; otherwise the status code is turned
                // into a string, and DEVELOPER_ERROR is used when there is no result or status.
                // For example, a null result gives the string for DEVELOPER_ERROR.
                if (message.isNullOrEmpty()) {
                    val code = result?.status?.statusCode
                            ?: CommonStatusCodes.DEVELOPER_ERROR
                    GoogleSignInStatusCodes.getStatusCodeString(code)
                } else {
                    message
                }
            }

            txtPassword?.setError(statusMessage)

            analyticsManager.trackUserAction(
                    XdmEvent.LoginActions.LoginFailed(
                            mLoginMethodAnalytics ?: LoginType.GOOGLE,
                            statusMessage), null)
        }
    }

    private fun setupFacebook() {
        // A new callback manager is made for each activity instance and is fed results by
        // onActivityResultHandler.
        mFacebookCallbackManager = CallbackManager.Factory.create()

        LoginManager.getInstance().registerCallback(
                mFacebookCallbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        Log.d(TAG, "Facebook logged in!")

                        // The Facebook access token string is sent to the backend with the
                        // provider "facebook".
                        socialLogin(loginResult.accessToken.token, "facebook")
                    }

                    // A cancel hides the loader and shows no error, but it is still tracked as a
                    // failed login.
                    override fun onCancel() {
                        showLoading(false)
                        analyticsManager.trackUserAction(
                                XdmEvent.LoginActions.LoginFailed(
                                        mLoginMethodAnalytics ?: LoginType.FACEBOOK,
                                        "Sign in action cancelled"), null)
                    }

                    override fun onError(exception: FacebookException) {
                        val message = exception.message
                        Log.e(TAG, "Could not sign in to facebook: $message")
                        showLoading(false)
                        txtPassword?.setError(getString(R.string.unknown_error))
                        analyticsManager.trackUserAction(
                                XdmEvent.LoginActions.LoginFailed(
                                        mLoginMethodAnalytics ?: LoginType.FACEBOOK,
                                        message ?: getString(R.string.unknown_error)), null)

                    }
                })

        // Button taps track LoginInitiated, unlike social launches from onCreate.
        btnFacebook?.setOnClickListener { doFacebookLogin(trackEvent = true) }
    }

    private fun setupFormValidation() {
        // Disposable to handle validation.
        // Needs to check that password and username fields have some length
        btnSignIn?.isEnabled = false

        // combineLatest first emits once both fields have emitted, so the button stays disabled
        // until then. After that it is enabled only while both fields hold text, for example "a"
        // and "" gives false, and "a" and "b" gives true.
        val disposable = Observable.combineLatest(
                RxEditText.textChanges(txtUsername?.editText).map { text -> text.length > 0 },
                RxEditText.textChanges(txtPassword?.editText).map { it.length > 0 },
                BiFunction<Boolean, Boolean, Boolean> { t1, t2 -> t1 && t2 }).doOnNext { isValid ->
            btnSignIn?.isEnabled = isValid
        }.subscribe()
        mCompositeDisposable.add(disposable)
    }

    private fun setupGoogle() {
        btnGoogle?.setOnClickListener { doGoogleLogin(trackEvent = true) }

        // Use the default options with server auth
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope("email"), Scope("profile"))
                .requestServerAuthCode(getString(R.string.google_signin_server))
                .build()

        // enableAutoManage connects and disconnects the client with the activity's lifecycle and
        // sends connection failures to onConnectionFailed.
        mGoogleApiClient = GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                    override fun onConnected(bundle: Bundle?) {
                        // Signs out of any cached Google account each time the client connects, so
                        // the next sign-in does not reuse the last account silently.
                        mGoogleApiClient?.also { Auth.GoogleSignInApi.signOut(it) }
                    }

                    override fun onConnectionSuspended(i: Int) {
                        txtPassword?.setError(GoogleSignInStatusCodes.getStatusCodeString(CommonStatusCodes.NETWORK_ERROR))
                    }
                }).build()
    }

    private fun showLoading(loading: Boolean) {
        // GONE also removes the overlay from layout, so it no longer blocks touches.
        val visibility = if (loading) View.VISIBLE else View.GONE

        mProgressBar?.visibility = visibility
        mProgressOverlay?.setVisibility(visibility)
        if (loading) {
            // The overlay is raised first and then the bar, so the bar draws above the overlay.
            mProgressOverlay?.bringToFront()
            mProgressBar?.bringToFront()
        }
    }

    /**
     * Despite the parameter name, true shows the form, the create-account button and the close
     * button, and false hides them.
     */
    private fun showUI(loading: Boolean) {
        val visibility = if (loading) View.VISIBLE else View.GONE
        mScrollView?.visibility = visibility
        btnCreateAccount?.visibility = visibility
        btnClose?.visibility = visibility
    }

    private fun socialLogin(socialToken: String?, provider: String) {
        // Stored before the request so a later AgreementToTermsRequiredException can be retried
        // from onTermsResult.
        pendingSocialToken = socialToken
        pendingSocialProvider = provider
        LoginHelper.getExpressSocialAuth(mApiClient, socialToken, provider)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginSubscriber)
    }

    private fun socialLoginWithAgreement(socialToken: String?, provider: String?) {
        // The trailing true sends the terms agreement; errors and success go through the same
        // loginSubscriber.
        LoginHelper.getExpressSocialAuth(mApiClient, socialToken, provider, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginSubscriber)
    }
}
