/*
 * Keeps member session preferences purely in memory and exposes them through LiveData, so
 * observers see each change posted by either update method. The partial update reads the latest
 * posted value, or the initial all-false preferences if none is set, and fills every null argument
 * from it before posting the merged copy. Refresh requests do nothing here, and the profile
 * LiveData starts with no value.
 */
package com.raltalin.ondemand.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.raltalin.ondemand.model.v3api.Profile
import com.raltalin.ondemand.model.v3api.SessionPreferences

class InMemoryMemberDataManager : MemberDataManager {

    /**
     * Initial all-false preferences, also used as the fallback when the LiveData holds no value.
     */
    private val preferences = SessionPreferences(false, false, false, false)

    private val _livePrefs = MutableLiveData(preferences)
    override val currentPreferences: LiveData<SessionPreferences>
        get() = _livePrefs

    private val _memberProfile = MutableLiveData<Profile>()
    override val currentMemberProfile: LiveData<Profile>
        get() = _memberProfile

    override suspend fun getMemberProfile(): Profile {
        TODO("Not yet implemented")
    }

    override suspend fun requestPreferencesUpdate() {
        // noop
    }

    override suspend fun postUpdatedPreferences(preferences: SessionPreferences) {
        // This assigns through setValue, which LiveData only allows on the main thread, so this
        // suspend function has to be called there.
        _livePrefs.value = preferences
    }

    override suspend fun postUpdatedPreferences(
        newEpisodePush: Boolean?,
        expiryPush: Boolean?,
        recommendedPush: Boolean?,
        targetAds: Boolean?
    ) {
        val current = _livePrefs.value ?: preferences

        // Example: if the current preferences are all false and only expiryPush is true, the
        // posted copy changes expiryPush alone.
        postUpdatedPreferences(
            current.copy(
                newEpisodePush = newEpisodePush ?: current.newEpisodePush,
                expiryPush = expiryPush ?: current.expiryPush,
                recommendationPush = recommendedPush ?: current.recommendationPush,
                targetAds = targetAds ?: current.targetAds
            )
        )
    }
}
