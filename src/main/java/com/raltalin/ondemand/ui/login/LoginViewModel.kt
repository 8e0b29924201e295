/*
 * Keeps the login session in step with the stored token. setToken saves and verifies a token,
 * publishes it, and then starts a session check plus progress and favourite fetches. A 401 from
 * that check calls logout, which clears the tokens, the manager caches and appStorage.
 */
package com.raltalin.ondemand.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltalin.ondemand.analytics.model.xdm.XdmEvent
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.repository.FavouriteManager
import com.raltalin.ondemand.repository.ProgressManager
import com.raltalin.ondemand.repository.UserItemsManager
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.repository.token.TokenManager
import com.raltalin.ondemand.ui.AppViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.inject

class LoginViewModel : ViewModel() {
    val appStorage: AppStorage by inject(AppStorage::class.java)
    private val progressManager: ProgressManager by inject(ProgressManager::class.java)
    private val favouriteManager: FavouriteManager by inject(FavouriteManager::class.java)
    private val v3CatalogueService: V3CatalogueService by inject(V3CatalogueService::class.java)
    private val userItemManager: UserItemsManager by inject(UserItemsManager::class.java)
    private val tokenManager: TokenManager by inject(TokenManager::class.java)
    private val appViewModel: AppViewModel by inject(AppViewModel::class.java)

    fun getJanrainID(): String? {
        return appStorage.janrainID
    }

    fun getToken(): MutableLiveData<String?> {
        return appStorage.liveToken
    }

    /**
     * The sign-out event is tracked only when a token was stored, so repeated logouts record it
     * once.
     */
    fun logout() {
        if (appStorage.token != null) {
            AnalyticsActions.trackEvent(XdmEvent.LoginActions.SignOut)
        }

        appStorage.token = null
        appStorage.apiToken = null
        progressManager.clear()
        favouriteManager.clear()
        userItemManager.clear()
        appStorage.reset()
    }

    fun setToken(token: String?) {
        // Only a change from a stored token to null counts as a sign-out; swapping one token for
        // another tracks nothing.
        if (appStorage.token != null && token == null) {
            AnalyticsActions.trackEvent(XdmEvent.LoginActions.SignOut)
        }

        appStorage.token = token
        // runBlocking holds the calling thread until verifyToken finishes, so verification comes
        // before the post and the fetches.
        runBlocking { tokenManager.verifyToken() }
        // postValue delivers later on the main thread, so observers may see the token only after
        // this method returns.
        appStorage.liveToken.postValue(token)
        appStorage.shouldRefreshPage = true
        fetchStatus()
    }

    private fun fetchStatus() {
        validateLoginSession()
        // Progress is fetched before favourites, in a coroutine separate from the session check.
        viewModelScope.launch {
            progressManager.fetchProgress()
            favouriteManager.getAllFavouriteList()
        }
    }

    fun validateLoginSession() {
        viewModelScope.launch {
            try {
                val response = v3CatalogueService.validateSession()
                if (response.isSuccessful) {
                    // memberId becomes null if any link in the body chain is missing.
                    appStorage.janrainID = response.body()?.loginstatus?.response?.memberId
                    return@launch
                }
                val code = response.code()
                // Only a 401 ends the session; other error codes leave it unchanged.
                when (code) {
                    401 -> {
                        logout()
                    }
                    else -> Unit
                }
            } catch (th: Throwable) {
                Logger.e(javaClass.name, th.localizedMessage ?: "")
            }
        }
    }
}
