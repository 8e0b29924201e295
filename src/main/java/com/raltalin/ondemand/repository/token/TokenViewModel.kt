/*
 * Exchanges a token, or refreshes the current session, through AuthExchangeService and stores the
 * returned access token in AppStorage.apiToken. Both calls run on the IO dispatcher and catch
 * every Throwable, logging its message instead of rethrowing, so callers cannot tell a failed
 * exchange from a successful one.
 */
package com.raltalin.ondemand.repository.token

import androidx.lifecycle.ViewModel
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.util.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

class TokenViewModel (val appStorage: AppStorage): ViewModel() {

    /**
     * Resolved lazily from Koin on first use, unlike appStorage, which comes through the
     * constructor.
     */
    private val authExchangeService: AuthExchangeService by inject(AuthExchangeService::class.java)

    suspend fun getNewSessionId(token: String) {
        // Suspends, off the main thread, until the exchange is done, so the callers' requests
        // after verifyToken carry the new token.
        withContext(Dispatchers.IO) {
                try {
                    val authExchangeToken = authExchangeService.getAuthExchangeToken(
                            requestBody = AuthExchangeRequest(token, true)
                        )
                    // A null body or missing accessToken sets apiToken to an empty string, while
                    // an exception leaves the previous value untouched.
                    appStorage.apiToken = authExchangeToken.body()?.accessToken?:""
                } catch (e: Throwable) {
                    val description = e.localizedMessage ?: e.message ?: e.cause?.message ?: ""
                    Logger.e("TokenMangerException", description)
                }
        }
    }

    suspend fun refreshSessionId() {
        withContext(Dispatchers.IO) {
                try {
                    val authExchangeToken = authExchangeService.refreshAuthExchangeToken(
                        requestBody = RefreshExchangeRequest(true)
                    )
                    // Same rule as in getNewSessionId: empty string when no token comes back.
                    appStorage.apiToken = authExchangeToken.body()?.accessToken?:""
                } catch (e: Throwable) {
                    val description = e.localizedMessage ?: e.message ?: e.cause?.message ?: ""
                    Logger.e("TokenMangerException", description)
                }
        }
    }
}
