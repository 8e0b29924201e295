package com.raltalin.ondemand.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * What the account creation pages share: the activity as their listener, their layout, and a call
 * each time the page comes into view (resumed while it is the pager's current page).
 */
abstract class CreateAccountStepFragment<L>(private val layout: Int) : Fragment() {

    protected var listener: L? = null

    @Suppress("UNCHECKED_CAST")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as L
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layout, container, false)

    protected abstract fun shown()

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) shown()
    }

    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) shown()
    }
}

/** Hands the field's text to [onText] as it changes: null while the validator refuses it. */
internal fun SBSInputField.onText(onText: (String?) -> Unit) {
    setListener(object : SBSInputField.Listener {
        override fun actionClicked() {}
        override fun onTextChanged(text: String?) = onText(text)
        override fun analyticsPageName() = "create-account"
    })
}
