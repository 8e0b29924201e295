/*
 * Lists the supported social sign-in providers, each with a lowercase string id.
 */
package com.raltalin.ondemand.login.data.model

enum class SocialProvider(val socialId: String) {
    FACEBOOK("facebook"),
    GOOGLE("google")
}
