/*
 * Wraps analytics user info. The secondary constructors take an id for the aaid field either
 * directly, as syncDeviceID, or from a map of external ids.
 */
package com.raltalin.ondemand.analytics.model

import java.util.Locale

data class User(val info: Info) {

    constructor(userID: String, loginStatus: LoginStatus, syncDeviceID: String? = null) : this(
        Info(userID, syncDeviceID, loginStatus)
    )

    constructor(userID: String, externalIDs: Map<String, String>, loginStatus: LoginStatus) : this(
        Info(
            userID,
            externalIDs.entries.find { it.key.lowercase(Locale.ROOT) == "aaid" }?.value,
            loginStatus
        )
    )

    data class Info(
        val userID: String,
        val aaid: String? = null,
        val loginStatus: LoginStatus
    )

    enum class LoginStatus {
        ANONYMOUS, LOGIN, LOGOUT
    }
}
