/*
 * Keeps the stored API session id usable by checking its expiry and asking TokenViewModel to fetch
 * or refresh it. verifyToken reads the user token and session id from AppStorage, classifies the
 * session id with getTokenStatus, and acts only when a user token exists. deleteToken clears the
 * session id, so the next verifyToken fetches a new one.
 */
package com.raltalin.ondemand.repository.token

import android.util.Base64
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import com.raltalin.ondemand.common.AppStorage
import java.util.Date

@Instrumented
class TokenManager(
    val appStorage: AppStorage,
    private val tokenViewModel: TokenViewModel
) {

    /**
     * A null token or one without exactly three dot-separated parts yields FETCH; otherwise the
     * Base64URL payload is decoded and its exp decides between VALID and REFRESH.
     */
    private fun getTokenStatus(token: String?): TokenStatus {
        token?.let { token ->
            val split = token.split('.')
            if (split.size != 3) {
                return TokenStatus.FETCH
            } else {
                val payload = split[1]
                val decodedBytes = Base64.decode(
                    payload,
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                )
                val decodedString =
                    decodedBytes.decodeToString()
                val decodedPayload =
                    Gson().fromJson(decodedString, JWTPayload::class.java)
                // exp is in seconds and Date().time in milliseconds, so exp is scaled first; e.g.
                // exp 100 against now 99000 ms gives 1000 > 0, which yields VALID.
                val isExpired = decodedPayload.exp * 1000 - Date().time > 0L
                return when {
                    isExpired -> TokenStatus.VALID
                    else -> TokenStatus.REFRESH
                }
            }
        } ?: return TokenStatus.FETCH
    }

    fun deleteToken() {
        appStorage.apiToken = null
    }

    suspend fun verifyToken() {
        val token = appStorage.token
        val sessionId = appStorage.apiToken

        token?.let {
            val tokenStatus = getTokenStatus(sessionId)
            when (tokenStatus) {
                TokenStatus.FETCH -> {
                    tokenViewModel.getNewSessionId(appStorage.token ?: "")
                }
                TokenStatus.REFRESH -> {
                    tokenViewModel.refreshSessionId()
                }
                else -> {
                    //no-op
                }
            }
        }
    }

    enum class TokenStatus {
        VALID, REFRESH, FETCH
    }
}
