package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

/**
 * Holds user-account analytics fields that all default to null, so an instance carries only the
 * values set for one event.
 */
@Serializable
data class XDMSBSUserAccount(
    val loggedIn: String? = null,
    val failMessage: String? = null,
    val loginInitiated: Int? = null,
    var createAccountFailed: Int? = null,
    var createAccountInitiated: Int? = null,
    var createAccountSuccess: Int? = null,
    val showPassword: Int? = null
) {
    /**
     * Ignores the receiver's own fields and builds a fresh instance with a single counter set to
     * 1.
     */
    fun createAccountInteraction(event: XdmEvent): XDMSBSUserAccount? {
        // For example, CreateAccountFailed yields createAccountFailed = 1 with every other field
        // null. Events other than these four give null.
        return when (event) {
            is XdmEvent.LoginActions.CreateAccountSuccess -> XDMSBSUserAccount(createAccountSuccess = 1)
            is XdmEvent.LoginActions.CreateAccountFailed -> XDMSBSUserAccount(createAccountFailed = 1)
            is XdmEvent.LoginActions.CreateAccountInitiated -> XDMSBSUserAccount(createAccountInitiated = 1)
            is XdmEvent.LoginActions.LoginInitiated -> XDMSBSUserAccount(loginInitiated = 1)
            else -> null
        }
    }
}
