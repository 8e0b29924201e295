/*
 * Sign-in methods that a login action can report, by constant name.
 */
package com.raltalin.ondemand.analytics.model.xdm

enum class LoginType {
    EMAIL,
    GOOGLE,
    FACEBOOK,
    MAGIC_LINK,
}
