/*
 * Contract for a member data source. Preferences and profile are observed through LiveData, while
 * suspend calls request a refresh, post full or partial preference updates, and fetch the profile,
 * which may be null.
 */
package com.raltalin.ondemand.repository

import androidx.lifecycle.LiveData
import com.raltalin.ondemand.model.v3api.Profile
import com.raltalin.ondemand.model.v3api.SessionPreferences

interface MemberDataManager {

    suspend fun requestPreferencesUpdate()

    val currentPreferences: LiveData<SessionPreferences>

    val currentMemberProfile: LiveData<Profile>

    suspend fun postUpdatedPreferences(
        preferences: SessionPreferences
    )

    suspend fun postUpdatedPreferences(
        newEpisodePush: Boolean?,
        expiryPush: Boolean?,
        recommendedPush: Boolean?,
        targetAds: Boolean?
    )

    suspend fun getMemberProfile(): Profile?
}
