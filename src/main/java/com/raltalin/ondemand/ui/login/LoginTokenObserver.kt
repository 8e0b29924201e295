/*
 * Passes every token change, including null, on to the handler it was given.
 */
package com.raltalin.ondemand.ui.login

import androidx.lifecycle.Observer

class LoginTokenObserver(private val getTokenHandler: (String?) -> Unit) : Observer<String?> {
    override fun onChanged(token: String?) {
        getTokenHandler.invoke(token)
    }
}
