/*
 * Assembles analytics key-value maps for login actions and login screen states. initialise should
 * run first so the app name fills the screen name, category and environment fields. It also
 * creates the shared API client only when none exists, keeping an earlier one. Both tracking
 * methods fill the same user and environment keys; trackState always marks the user anonymous.
 */
package com.raltalin.ondemand.login

import java.util.Locale

object LoginAnalytics {
    const val TAG_ACTION_INITIATED = "loginInitiated"
    const val TAG_ACTION_INFO_CLICK = "loginInfoClick"
    const val ANONYMOUS = "anonymous"
    const val TAG_ACTION_CREATE_ACCOUNT_INITIATED = "createAccountInitiated"
    const val CREATE_ACCOUNT_FAILED = "createAccountFailed"
    const val CREATE_ACCOUNT_SUCCESS = "createAccountSuccess"
    const val TAG_ACTION_SUCCESS = "loginSuccess"
    const val TAG_ACTION_FAILED = "loginFailed"
    const val PASSWORD_RETRIEVAL = "password-retrieval"
    const val STATE_MORE_DETAILS = "moredetails-facebook"
    const val STATE_CONFIRMATION = "confirmation"
    const val TAG_SIGN_IN = "sign-in"
    const val FORGOT_PASSWORD = "forgotPassword"
    const val STATE_CREATE_ACCOUNT = "create-account"

    /**
     * Null until initialise runs; trackActionLogin substitutes an empty string for it, while
     * trackState stores it as is.
     */
    private var sAppName: String? = null
    fun initialise(appName: String, baseUrl: String, context: String, device: String, appVersion:String) {
        sAppName = appName
        if (!ApiProvider.isClientInitialised()) {
            ApiProvider.initialise(baseUrl, context, device, appVersion)
        }
    }

    @JvmStatic
    fun trackActionLogin(
        name: String,
        method: String,
        language: String,
        terCat: String,
        quaCat: String,
        loginFailMessage: String = "",
        screenName: String = "",
        loginStatus: String = ANONYMOUS
    ) {
        // A non-empty screenName gets the app prefix, e.g. app "news" with "sign-in" gives
        // "s:news:login:sign-in"; otherwise name is used unchanged.
        val trackDataMap = HashMap<String, String?>().apply {
            if (screenName.isNotEmpty()) {
                put("screen.screenName", "s:$sAppName:login:$screenName")
            } else {
                put("screen.screenName", name)
            }
            put("screen.language", language)
            put("screen.category.priCat", sAppName ?: "")
            put("screen.category.secCat", "login")
            put("screen.category.terCat", terCat)
            put("screen.category.quaCat", quaCat)
            put("login.method", method)
            // The failure key is present only when a message is given, so a call without one
            // leaves it out.
            if (loginFailMessage.isNotEmpty()) {
                put("login.failMessage", loginFailMessage)
            }
            put("user.userID", "")
            put("user.loginStatus", loginStatus)
            put("user.syncDeviceId", "idfa||aaid|00000000-0000-0000-0000-000000000000")

            put("environment.appName", sAppName ?: "")
            put("environment.ostype", "Android")
            put("environment.language", Locale.getDefault().language)
        }
    }

    /**
     * Unlike trackActionLogin, this always builds the screen name from the app prefix and state.
     */
    @JvmStatic
    fun trackState(
        state: String,
        terCat: String?,
        quaCat: String?,
        firstStep: Boolean,
        language: String
    ) {
        val trackDataMap = HashMap<String, String?>().apply {
            put("screen.screenName", "s:$sAppName:login:$state")
            put("screen.language", language)
            put("screen.category.priCat", sAppName)
            put("screen.category.secCat", "login")
            put("screen.category.terCat", terCat ?: "")
            put("screen.category.quaCat", quaCat ?: "")
            // Only a first step adds the create-account action and the email method; later states
            // carry neither key.
            if (firstStep) {
                put("a.action", "createAccountInitiated")
                put("login.method", "email")
            }
            put("user.userID", "")
            put("user.loginStatus", "anonymous")
            put("user.syncDeviceId", "idfa||aaid|00000000-0000-0000-0000-000000000000")

            put("environment.appName", sAppName)
            put("environment.ostype", "Android")
            put("environment.language", Locale.getDefault().language)
        }
    }
}
