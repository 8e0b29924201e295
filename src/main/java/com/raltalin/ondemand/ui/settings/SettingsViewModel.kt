/*
 * Backs the settings screen by exposing each toggle as a SettingsOption that pairs a string
 * resource, a LiveData value and a change callback. Playback and debug toggles write to AppStorage
 * and then read the stored value back into their own MutableLiveData. Account toggles are derived
 * from the member data manager's current preferences, and their changes are posted in
 * viewModelScope. On those toggles the shown value changes only when the preferences LiveData
 * emits again. Logout clears the tokens and the progress, favourite and user item managers before
 * resetting storage.
 */
package com.raltalin.ondemand.ui.settings

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.v3api.Profile
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.repository.FavouriteManager
import com.raltalin.ondemand.repository.MemberDataError
import com.raltalin.ondemand.repository.MemberDataManager
import com.raltalin.ondemand.repository.ProgressManager
import com.raltalin.ondemand.repository.UserItemsManager
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.settings.SettingsViewModel.SettingsOption.BooleanSetting
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class SettingsViewModel : ViewModel() {

    val versionName = "4.0.13"
    private val appStorage: AppStorage by inject(AppStorage::class.java)
    private val memberDataManager: MemberDataManager by inject(MemberDataManager::class.java)

    /**
     * Seeded once from storage when the ViewModel is built; later writes to storage reach this
     * LiveData only through the callback below.
     */
    private val autoplay = MutableLiveData(appStorage.autoPlay)
    /**
     * The callback writes the flag and then assigns whatever storage now returns, so the switch
     * mirrors the stored value rather than the requested one.
     */
    val autoplaySetting = BooleanSetting(
        nameStringId = R.string.autoplay_next_episode,
        valueProvider = autoplay,
        onValueChanged = { autoplay ->
            appStorage.autoPlay =
                autoplay
            this.autoplay.value = appStorage.autoPlay
        }
    )
    /**
     * Follows the same write-then-read-back pattern as autoplay.
     */
    private val ignoreAds = MutableLiveData(appStorage.ignoreAds)
    val ignoreAdsSetting = BooleanSetting(
        nameStringId = R.string.ignore_ads,
        valueProvider = ignoreAds,
        onValueChanged = { ignoreAds ->
            appStorage.ignoreAds =
                ignoreAds
            this.ignoreAds.value = appStorage.ignoreAds
        }
    )
    /**
     * Shared source for the four account toggles below; an element may be null, and each mapping
     * substitutes a default for that case.
     */
    private val apiPreferences = memberDataManager.currentPreferences

    // Targeted ads default to enabled while no preferences are loaded
    private val targetAds: LiveData<Boolean> = liveData {
        // emitSource keeps forwarding every later emission of the mapped preferences while this
        // LiveData is observed.
        emitSource(
            source = apiPreferences.map {
                it?.targetAds ?: true
            }
        )
    }
    /**
     * Push notification toggles default to off while no preferences are present.
     */
    private val newEpisodePush: LiveData<Boolean> = liveData {
        emitSource(
            source = apiPreferences.map {
                it?.newEpisodePush ?: false
            }
        )
    }
    private val expiringEpisodePush: LiveData<Boolean> = liveData {
        emitSource(
            source = apiPreferences.map {
                it?.expiryPush ?: false
            }
        )
    }
    private val recommendedContentPush: LiveData<Boolean> = liveData {
        emitSource(
            source = apiPreferences.map {
                it?.recommendationPush ?: false
            }
        )
    }

    /**
     * Nothing local is updated here, so the switch moves only once current preferences emit the
     * new value. A MemberDataError is logged and the shown value keeps its previous state.
     */
    val newEpisodePushSetting = BooleanSetting(
        nameStringId = R.string.new_episodes,
        subtitleStringId = R.string.new_episodes_notification,
        valueProvider = newEpisodePush,
        onValueChanged = { enabled ->
            viewModelScope.launch {
                try {
                    // Only the first of the four positional arguments is set; the other three are
                    // passed as null.
                    memberDataManager.postUpdatedPreferences(enabled, null, null, null)
                } catch (exception: MemberDataError) {
                    Logger.e(exception.message ?: "")
                }
            }
        }
    )
    /**
     * Sends the flag in the second argument position and leaves the other three null.
     */
    val existingEpisodePushSetting = BooleanSetting(
        nameStringId = R.string.expiring_episodes,
        subtitleStringId = R.string.expiring_episodes_notification,
        valueProvider = expiringEpisodePush,
        onValueChanged = { enabled ->
            viewModelScope.launch {
                try {
                    memberDataManager.postUpdatedPreferences(null, enabled, null, null)
                } catch (exception: MemberDataError) {
                    Logger.e(exception.message ?: "")
                }
            }
        }
    )
    /**
     * Sends the flag in the third argument position and leaves the other three null.
     */
    val newContentPushSetting = BooleanSetting(
        nameStringId = R.string.update_recommendations,
        subtitleStringId = R.string.update_recommendations_notification,
        valueProvider = recommendedContentPush,
        onValueChanged = { enabled ->
            viewModelScope.launch {
                try {
                    memberDataManager.postUpdatedPreferences(null, null, enabled, null)
                } catch (exception: MemberDataError) {
                    Logger.e(exception.message ?: "")
                }
            }
        }
    )

    /**
     * Sends the flag in the fourth argument position. This is the one account toggle whose
     * default, while preferences are null, is on.
     */
    val targetAdsSettings = BooleanSetting(
        nameStringId = R.string.sbs_may_improve_my_experience_with_relevant_video_advertising,
        subtitleStringId = R.string.advertising_opt_in_help,
        valueProvider = targetAds,
        onValueChanged = { enabled ->
            viewModelScope.launch {
                try {
                    memberDataManager.postUpdatedPreferences(null, null, null, enabled)
                } catch (exception: MemberDataError) {
                    Logger.e(exception.message ?: "")
                }
            }
        }
    )


    /**
     * Each list holds the options for one section of the screen.
     */
    val playbackSettings = listOf(autoplaySetting)
    val debugSettings = listOf(ignoreAdsSetting)

    /**
     * This value is taken from storage when the ViewModel is created.
     */
    val token = appStorage.liveToken
    val profile: LiveData<Profile> = memberDataManager.currentMemberProfile

    private val progressManager: ProgressManager by inject(ProgressManager::class.java)
    private val favouriteManager: FavouriteManager by inject(FavouriteManager::class.java)
    private val userItemManager: UserItemsManager by inject(UserItemsManager::class.java)

    /**
     * A suspend function, so callers must run it inside a coroutine such as a lifecycle scope.
     */
    suspend fun requestPreferencesUpdate() {
        memberDataManager.requestPreferencesUpdate()
    }

    suspend fun updateMemberData() {
        memberDataManager.getMemberProfile()
    }

    /**
     * The sign-out event is tracked only while a token is present, so this check must come before
     * the token is cleared.
     */
    fun logout() {
        if (appStorage.token != null)
            AnalyticsActions.trackEvent(
                XdmEvent.LoginActions.SignOut
            )
        appStorage.token = null
        appStorage.apiToken = null
        appStorage.shouldRefreshPage = true
        progressManager.clear()
        favouriteManager.clear()
        userItemManager.clear()
        // Runs after the explicit field resets and manager clears.
        appStorage.reset()
    }

    /**
     * A sealed hierarchy, so each option is either a StringSetting or a BooleanSetting;
     * subtitleStringId is null when no subtitle is shown.
     */
    sealed class SettingsOption<T>(
        @StringRes val nameStringId: Int,
        @StringRes val subtitleStringId: Int? = null,
        val valueProvider: LiveData<T>,
        val onValueChanged: (T) -> Unit
    ) {
        class StringSetting(
            nameStringId: Int,
            subtitleStringId: Int? = null,
            valueProvider: LiveData<String>,
            onValueChanged: (String) -> Unit
        ) : SettingsOption<String>(nameStringId, subtitleStringId, valueProvider, onValueChanged)

        class BooleanSetting(
            nameStringId: Int,
            subtitleStringId: Int? = null,
            valueProvider: LiveData<Boolean>,
            onValueChanged: (Boolean) -> Unit
        ) : SettingsOption<Boolean>(nameStringId, subtitleStringId, valueProvider, onValueChanged)
    }

}
