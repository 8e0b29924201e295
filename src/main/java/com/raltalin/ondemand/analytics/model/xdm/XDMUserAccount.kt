/*
 * Holds optional user-account analytics fields, serialized with kotlinx.serialization, and builds
 * them from a login event. Each field defaults to null, so a caller sets only the fields that
 * apply to one event.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the nested account object is renamed on the wire, to "_sbs"; every other property keeps its
 * own name.
 */
@Serializable
data class XDMUserAccount (
    @SerialName("_sbs")
    val sbs: XDMSBSUserAccount? = null,
    val accountSwitch: Int? = null,
    val cookieConsentAccepted: Boolean? = null,
    val cookieConsentViewed: Int? = null,
    val createProfile: Int? = null,
    val forgotPassword: Int? = null,
    val forgotUsername: Int? = null,
    val login: Int? = null,
    val loginBiometric: Boolean? = null,
    val loginFailure: Int? = null,
    val loginKeychain: Boolean? = null,
    val loginLocation: String? = null,
    val loginMultiFactor: Boolean? = null,
    val loginStatus: String? = null,
    val loginThirdParty: Int? = null,
    val loginThirdPartySite: String? = null,
    val loginType: String? = null,
    val logout: Int? = null,
    val resetPassword: Int? = null,
    val sessionTimeout: Int? = null,
    val updateProfile: Int? = null,
){
    // Builds the user account analytics data for a login-related event.
    fun createUserAccount(event: XdmEvent, userAccount: XDMSBSUserAccount?): XDMUserAccount{
        // Builds a fresh instance and never reads the receiver's own fields, so any instance can
        // serve as the builder.
        return if (event is XdmEvent.LoginActions.LoginSuccess) {
            // A success sets login to 1 and lowercases the event's type string.
            XDMUserAccount(
                sbs = userAccount,
                login = 1,
                loginStatus = "login",
                loginType = (event as LoginAction).getTypeString().lowercase(),
            )
        } else if (event is XdmEvent.LoginActions.SignOut) {
            XDMUserAccount(
                sbs = userAccount,
                logout = 1,
                loginStatus = "logout"
            )
        } else if (event is XdmEvent.LoginActions.ForgotPassword) {
            // A forgot-password event reports the status "logout".
            XDMUserAccount(
                sbs = userAccount,
                forgotPassword = 1,
                loginStatus = "logout"
            )
        } else {
            // Any other event takes its status from the event's value and fixes the login type to
            // "email".
            XDMUserAccount(
                sbs = userAccount,
                loginStatus = event.value,
                loginType = "email"
            )
        }
    }
}
