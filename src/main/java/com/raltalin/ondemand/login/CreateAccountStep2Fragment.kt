/*
 * checkAvailability sends the email and the display name to the server and hands each to the
 * listener only when it is free. The password goes straight to the listener once it has at least 8
 * characters. Pending checks are kept per type in checks, so a new edit cancels the older request
 * for its field and onDestroyView cancels them all. shown fills in the listener's pre-generated
 * display name while the field is empty.
 */
package com.raltalin.ondemand.login

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.util.PatternsCompat
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

/**
 * Second page of account creation: email, password and display name. The email and the display
 * name are checked with the server before they are handed to the listener.
 */
class CreateAccountStep2Fragment : CreateAccountStepFragment<CreateAccountStep2Fragment.OnFragmentInteractionListener>(R.layout.fragment_create_account_step2) {

    interface OnFragmentInteractionListener {
        fun getPregeneratedDisplayName(): String
        fun setEmail(email: String)
        fun setPassword(password: String)
        fun setDisplayName(displayName: String)
        fun trackAccountSteps(event: XdmEvent)
    }

    /**
     * Keyed by the type sent to the server ("email" or "username"), which allows at most one
     * running check per field.
     */
    private val checks = HashMap<String, Disposable>()
    /**
     * Set in onViewCreated. shown reads it, and the base class calls shown only when the fragment
     * is resumed, after the view exists.
     */
    private lateinit var txtDisplayName: SBSInputField

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val txtEmail = view.findViewById<SBSInputField>(R.id.txt_email)!!
        val txtPassword = view.findViewById<SBSInputField>(R.id.txt_password)!!
        txtDisplayName = view.findViewById<SBSInputField>(R.id.txt_display_name)!!

        txtEmail.setValidator(Function { validateEmail(it) }, getString(R.string.enter_valid_email))
        txtPassword.setValidator(Function { validatePassword(it) }, getString(R.string.password_requirements))
        // isNotBlank refuses spaces-only names before any server call.
        txtDisplayName.setValidator(Function { it.isNotBlank() }, getString(R.string.enter_display_name))

        txtEmail.onText { checkAvailability(txtEmail, "email", it) { email -> listener?.setEmail(email) } }
        // The password gets no server check; a refused password arrives as null and becomes "".
        txtPassword.onText { listener?.setPassword(it ?: "") }
        txtDisplayName.onText { checkAvailability(txtDisplayName, "username", it) { name -> listener?.setDisplayName(name) } }
    }

    override fun onDestroyView() {
        checks.values.forEach { it.dispose() }
        super.onDestroyView()
    }

    /**
     * Offers a display name made from the names on the first page, until the user types one.
     */
    override fun shown() {
        listener?.trackAccountSteps(XdmEvent.LoginActions.CreateAccountStepTwo)
        if (txtDisplayName.text.isEmpty()) {
            txtDisplayName.setText(listener?.getPregeneratedDisplayName())
        }
    }

    /**
     * Each edit cancels the check still running for the field. Invalid text and taken values reach
     * the listener as "", which keeps the last page locked.
     */
    private fun checkAvailability(field: SBSInputField, type: String, text: String?, onAvailable: (String) -> Unit) {
        // The previous check is cancelled first, so a slow answer for older text cannot overwrite
        // the result for newer text.
        checks.remove(type)?.dispose()
        // Null means the validator refused the text. Both null and empty clear the spinner and
        // blank the listener's value without making a request.
        if (text.isNullOrEmpty()) {
            field.setInProgress(false)
            onAvailable("")
            return
        }
        // Clears an earlier "taken" or connection error while the new check runs.
        field.setError(null)
        field.setInProgress(true)
        checks[type] = ApiProvider.getSBSApiClient().checkAvailability(type, text)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ available ->
                field.setInProgress(false)
                if (available) {
                    onAvailable(text)
                } else {
                    onAvailable("")
                    // For "username" this shows display_name_taken.
                    field.setError(getString(if (type == "email") R.string.email_taken else R.string.display_name_taken))
                }
            }, {
                // A failed request counts as unavailable, so the page stays locked until a later
                // edit gets an answer.
                Log.e(TAG, "Could not check $type: ${it.message}")
                field.setInProgress(false)
                onAvailable("")
                field.setError(R.string.could_not_connect)
            })
    }

    companion object {
        private const val TAG = "SBSLogin.CreateAccount"

        @JvmStatic
        fun newInstance() = CreateAccountStep2Fragment()

        @JvmStatic
        fun validateEmail(email: String) = PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()

        /**
         * Only the length is checked: "abcdefgh" passes at 8 characters and "abcdefg" fails at 7;
         * no character classes are required.
         */
        @JvmStatic
        fun validatePassword(password: String) = password.length >= 8
    }
}
