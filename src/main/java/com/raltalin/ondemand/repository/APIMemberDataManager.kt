/*
 * Caches the signed-in member's profile and session preferences in LiveData, filling them from
 * SessionService calls. getMemberProfile and requestPreferencesUpdate fetch and publish the latest
 * values and clear them on failure. The two postUpdatedPreferences overloads publish a change
 * first and send it afterwards, and the partial-update overload needs preferences to have been
 * fetched already. MutableLiveData.value may only be assigned on the main thread, so these suspend
 * functions must run there.
 */
package com.raltalin.ondemand.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.v3api.Profile
import com.raltalin.ondemand.model.v3api.SessionPreferences
import com.raltalin.ondemand.repository.remote.v3api.SessionService
import org.koin.java.KoinJavaComponent

class APIMemberDataManager : MemberDataManager {
    val service: SessionService by KoinJavaComponent.inject(SessionService::class.java)

    private val _currentPreferences = MutableLiveData<SessionPreferences>()
    override val currentPreferences: LiveData<SessionPreferences> = _currentPreferences

    private val _memberProfile = MutableLiveData<Profile>()
    override val currentMemberProfile: LiveData<Profile> = _memberProfile

    /**
     * Returns the value it just published: the nested profile on success (null if any level of the
     * body is missing), null after a 401, and the previously cached profile for any other error
     * code. A thrown exception clears the cache and returns null.
     */
    override suspend fun getMemberProfile(): Profile? {
        try {
            service.getProfile().run {
                if (this.isSuccessful) {
                    _memberProfile.value =
                        this.body()?.profileDisplay?.response?.profile
                } else if (this.code() == 401) {
                    _memberProfile.value = null
                }
            }
            return currentMemberProfile.value
        } catch (e: Throwable) {
            _memberProfile.value = null
            return null
        }
    }

    override suspend fun postUpdatedPreferences(
        newEpisodePush: Boolean?,
        expiryPush: Boolean?,
        recommendedPush: Boolean?,
        targetAds: Boolean?
    ) {
        // We do require that sync happens first
        _currentPreferences.value?.let { preferences ->
            val newDownloads = newEpisodePush ?: preferences.newEpisodePush
            // A null argument keeps the current setting; for example, passing only newEpisodePush
            // = false changes that one field and resends the other three unchanged.
            val updatedPreferences = preferences.copy(
                newEpisodePush = newDownloads,
                expiryPush = expiryPush ?: preferences.expiryPush,
                recommendationPush = recommendedPush ?: preferences.recommendationPush,
                targetAds = targetAds ?: preferences.targetAds
            )
            postUpdatedPreferences(updatedPreferences)
        } ?: throw MemberDataError("must have fetched preferences from API before updating")
    }

    override suspend fun requestPreferencesUpdate() {
        try {
            service.getProfilePreferences().run {
                // A null response clears the cached preferences, just as an exception does below.
                _currentPreferences.value = this?.preferences
            }
        } catch (e: Throwable) {
            _currentPreferences.value = null
        }
    }

    override suspend fun postUpdatedPreferences(preferences: SessionPreferences) {
        // Let's assume this works
        val previousPreferences = _currentPreferences.value
        // Optimistic update: observers see the new preferences straight away. If the POST throws,
        // the previous value is restored and the error is rethrown as MemberDataError.
        _currentPreferences.value = preferences
        try {
            service.postPreferences(preferences = preferences.toMap())
        } catch (e: Throwable) {
            Logger.e(this.javaClass.name, e.localizedMessage ?: "")
            _currentPreferences.value = previousPreferences
            throw MemberDataError(e.localizedMessage)
        }
    }
}
