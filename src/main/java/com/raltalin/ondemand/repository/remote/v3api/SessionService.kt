/*
 * Declares the Retrofit calls for the member profile and preferences endpoints, which V3APISession
 * builds against BaseURL.BASE_URL.
 */
package com.raltalin.ondemand.repository.remote.v3api

import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.model.v3api.MemberPreferecesPostResponse
import com.raltalin.ondemand.model.v3api.ProfileServiceResponse
import com.raltalin.ondemand.model.v3api.SessionPreferencesServiceResponse
import org.koin.java.KoinJavaComponent
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface SessionService {

    /**
     * The default token is read from VideoStreamService.appStorage on each call; a null token
     * sends "Bearer " with nothing after it.
     */
    @GET("member/profiledisplay")
    suspend fun getProfile(
        @Header("Authorization")
        token: String = "Bearer ${VideoStreamService.appStorage.token ?: ""}"
    ): retrofit2.Response<ProfileServiceResponse>

    /**
     * Returns the parsed body rather than a Response, so Retrofit throws on a non-2xx status
     * instead of handing it back.
     */
    @GET("member_preferences")
    suspend fun getProfilePreferences(
        @Header("Authorization")
        token: String = "Bearer ${VideoStreamService.appStorage.token ?: ""}"
    ): SessionPreferencesServiceResponse?

    @FormUrlEncoded
    @POST("member_preferences")
    suspend fun postPreferences(
        @Header("Authorization")
        token: String = "Bearer ${VideoStreamService.appStorage.token ?: ""}",
        @FieldMap preferences: Map<String, Int>
    ): MemberPreferecesPostResponse

    companion object {
        /**
         * Resolved lazily by Koin on first read, so Koin must be started before it is accessed.
         */
        val appStorage: AppStorage by KoinJavaComponent.inject<AppStorage>(AppStorage::class.java)
    }
}
