/*
 * The activity, acting as listener, holds the names between page visits: onViewCreated fills both
 * fields from it, and each edit writes back. Validation is isName, so "  Jo " passes while blank
 * or digits-only text is refused. Each time the page is resumed while visible, or becomes visible
 * while resumed, shown reports this step to analytics.
 */
package com.raltalin.ondemand.login

import android.os.Bundle
import android.view.View
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import io.reactivex.functions.Function

/**
 * First page of account creation: first and last name.
 */
class CreateAccountStep1Fragment : CreateAccountStepFragment<CreateAccountStep1Fragment.OnFragmentInteractionListener>(R.layout.fragment_create_account_step1) {

    /**
     * The hosting activity implements this, since the base class's onAttach casts the context to
     * it.
     */
    interface OnFragmentInteractionListener {
        fun getFirstName(): String?
        fun getLastName(): String?
        fun setFirstName(firstName: String)
        fun setLastName(lastName: String)
        fun hideKeyboard()
        fun trackAccountSteps(event: XdmEvent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val txtFirstName = view.findViewById<SBSInputField>(R.id.txt_first_name)!!
        val txtLastName = view.findViewById<SBSInputField>(R.id.txt_last_name)!!
        txtFirstName.setText(listener?.getFirstName())
        txtLastName.setText(listener?.getLastName())
        // An invalid name reaches the listener as "", which keeps the next page locked.
        txtFirstName.setup(getString(R.string.enter_first_name)) { listener?.setFirstName(it ?: "") }
        txtLastName.setup(getString(R.string.enter_last_name)) { listener?.setLastName(it ?: "") }
        // Returning false keeps the default handling of the editor action after the keyboard is
        // hidden.
        txtLastName.editText.setOnEditorActionListener { _, _, _ ->
            listener?.hideKeyboard()
            false
        }
    }

    override fun shown() {
        listener?.trackAccountSteps(XdmEvent.LoginActions.CreateAccountStepOne)
    }

    /**
     * Shared setup, so both name fields get the same validator and the same null-to-empty mapping.
     */
    private fun SBSInputField.setup(errorMessage: String, onName: (String?) -> Unit) {
        setValidator(Function { isName(it) }, errorMessage)
        onText(onName)
    }

    companion object {
        @JvmStatic
        fun newInstance() = CreateAccountStep1Fragment()

        /** A name needs a letter; leading and trailing spaces don't count. */
        fun isName(text: String) = text.trim().any { it.isLetter() }
    }
}
