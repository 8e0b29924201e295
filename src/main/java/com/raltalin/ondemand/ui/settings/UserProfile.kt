package com.raltalin.ondemand.ui.settings

import com.raltalin.ondemand.model.v3api.SocialConnection

/**
 * email and name are required. avatarUrl and socialConnection default to null when omitted.
 */
data class UserProfile(
    val email: String,
    val name: String,
    val avatarUrl: String? = null,
    val socialConnection: SocialConnection? = null,
)
