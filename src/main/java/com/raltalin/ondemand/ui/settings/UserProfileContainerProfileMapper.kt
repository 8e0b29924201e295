/*
 * Maps a possibly null API Profile to the UI's UserProfile, using empty strings for a missing
 * email or first name.
 */
package com.raltalin.ondemand.ui.settings

import com.raltalin.ondemand.model.v3api.Profile
import com.raltalin.ondemand.model.v3api.SocialConnection

internal object UserProfileContainerProfileMapper : (Profile?) -> UserProfile {
    override fun invoke(profile: Profile?): UserProfile {
        return UserProfile(
            profile?.email ?: "",
            profile?.firstName ?: "",
            profile?.avatarUrl,
            SocialConnection.getSocialConnections(
                profile
                    ?.decoration
                    ?.social_connections
                    ?.firstOrNull()
            )
        )
    }
}
