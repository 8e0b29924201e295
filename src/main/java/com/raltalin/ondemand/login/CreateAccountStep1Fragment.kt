package com.raltalin.ondemand.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import io.reactivex.functions.Function

/**
 * First page of account creation: first and last name.
 */
class CreateAccountStep1Fragment : Fragment() {

    interface OnFragmentInteractionListener {
        fun getFirstName(): String?
        fun getLastName(): String?
        fun setFirstName(firstName: String)
        fun setLastName(lastName: String)
        fun hideKeyboard()
        fun trackAccountSteps(event: XdmEvent)
    }

    private var listener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as OnFragmentInteractionListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_create_account_step1, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val txtFirstName = view.findViewById<SBSInputField>(R.id.txt_first_name)!!
        val txtLastName = view.findViewById<SBSInputField>(R.id.txt_last_name)!!
        txtFirstName.setText(listener?.getFirstName())
        txtLastName.setText(listener?.getLastName())
        // An invalid name reaches the listener as "", which keeps the next page locked.
        txtFirstName.setup(getString(R.string.enter_first_name)) { listener?.setFirstName(it ?: "") }
        txtLastName.setup(getString(R.string.enter_last_name)) { listener?.setLastName(it ?: "") }
        txtLastName.editText.setOnEditorActionListener { _, _, _ ->
            listener?.hideKeyboard()
            false
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) listener?.trackAccountSteps(XdmEvent.LoginActions.CreateAccountStepOne)
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) listener?.trackAccountSteps(XdmEvent.LoginActions.CreateAccountStepOne)
    }

    private fun SBSInputField.setup(errorMessage: String, onText: (String?) -> Unit) {
        setValidator(Function { isName(it) }, errorMessage)
        setListener(object : SBSInputField.Listener {
            override fun actionClicked() {}
            override fun onTextChanged(text: String?) = onText(text)
            override fun analyticsPageName() = "create-account"
        })
    }

    companion object {
        @JvmStatic
        fun newInstance() = CreateAccountStep1Fragment()

        /** A name needs a letter; leading and trailing spaces don't count. */
        fun isName(text: String) = text.trim().any { it.isLetter() }
    }
}
