/*
 * Lazily builds one shared CookieManager and returns that same instance on every later read.
 */
package com.raltalin.ondemand.repository.token

import java.net.CookieManager
import java.net.CookiePolicy

object TokenCookieJar {
    private var instance: CookieManager? = null

    val cookieManager: CookieManager
        get() {
            if (instance == null) {
                // The accept-all cookie policy is applied only here, when the instance is first
                // built.
                instance =
                    CookieManager().also { it.setCookiePolicy(CookiePolicy.ACCEPT_ALL) }
            }
            return instance ?: CookieManager()
        }
}
