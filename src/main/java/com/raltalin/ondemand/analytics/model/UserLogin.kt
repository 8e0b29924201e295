/*
 * Lists login states, each paired with a lowercase string in type.
 */
package com.raltalin.ondemand.analytics.model

enum class UserLogin(val type: String) {
    LOGIN("login"),
    LOGOUT("logout"),
    ANONYMOUS("anonymous")
}
