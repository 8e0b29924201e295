/*
 * Shows the token in the binding's text view, and does nothing while the binding is null.
 */
package com.raltalin.ondemand.ui.login

class TokenTextSetter(private val activity: LoginActivity): (String?) -> Unit {
    override fun invoke(string: String?) {
        activity.binding?.textToken?.text = string
    }
}
