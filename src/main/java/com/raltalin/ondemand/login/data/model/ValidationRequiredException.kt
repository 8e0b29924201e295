/*
 * Exception carrying an email, an optional social token and a login token; the two-argument
 * constructor sets socialToken to null.
 */
package com.raltalin.ondemand.login.data.model

class ValidationRequiredException(
    @JvmField var email: String?, var socialToken: String?,
    @JvmField var loginToken: String
) : Exception() {
    constructor(email: String, loginToken: String) : this(email, null, loginToken)
}
