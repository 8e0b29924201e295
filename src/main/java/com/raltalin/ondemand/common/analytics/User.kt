/*
 * Holds an analytics user as one immutable Info record; the secondary constructors only map their
 * arguments onto Info, so User equality follows Info.
 */
package com.raltalin.ondemand.common.analytics

import java.util.Locale

data class User(val info: Info) {
    enum class LoginStatus {
        ANONYMOUS,
        LOGIN,
        LOGOUT
    }

    data class Info(
        val userID: String,
        val syncCxID: String? = null,
        val aaid: String? = null,
        val loginStatus: LoginStatus
    )

    /**
     * The device ID argument is stored as aaid.
     */
    constructor(
        userID: String,
        syncCxID: String? = null,
        syncDeviceID: String? = null,
        loginStatus: LoginStatus
    ) : this(
        Info(
            userID = userID,
            syncCxID = syncCxID,
            aaid = syncDeviceID,
            loginStatus = loginStatus
        )
    )

    /**
     * Here syncCxID is always null; if several keys match "aaid" ignoring case, the first in the
     * map's iteration order supplies the value.
     */
    constructor(
        userID: String,
        externalIDs: Map<String, String>,
        loginStatus: LoginStatus
    ) : this(
        Info(
            userID = userID,
            syncCxID = null,
            // Case-insensitive lookup of the "aaid" key
            aaid = externalIDs.keys
                .firstOrNull { it.lowercase(Locale.ROOT) == "aaid" }
                .let { externalIDs[it] },
            loginStatus = loginStatus
        )
    )
}
