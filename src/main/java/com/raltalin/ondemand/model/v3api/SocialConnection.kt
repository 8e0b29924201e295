/*
 * Maps lowercase provider strings to social connection values.
 */
package com.raltalin.ondemand.model.v3api

enum class SocialConnection {
    Facebook,
    Google;

    companion object {
        /**
         * Matching is case-sensitive; any other string or null returns null.
         */
        fun getSocialConnections(value: String?) = when(value) {
            "facebook" -> Facebook
            "google" -> Google
            else -> null
        }
    }
}
