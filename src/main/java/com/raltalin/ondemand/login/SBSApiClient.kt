/*
 * Wraps a set of account HTTP endpoints (login, social sign-in and linking, registration,
 * verification, password reset, profile status, availability and policy text) behind RxJava Single
 * methods. The constructor builds one OkHttp client and one Retrofit proxy of the nested SBSAPI
 * interface. Every public method passes the stored context, device and app version, plus the fixed
 * login version, as the first four request values, then adds its own arguments. Most replies
 * arrive as a Gson-decoded HashMap, and the companion helpers or inline lambdas dig out the nested
 * root key then "response" object. Requests run on the io scheduler once the returned Single is
 * subscribed.
 */
package com.raltalin.ondemand.login

import com.raltalin.ondemand.login.data.model.AuthResponse
import com.raltalin.ondemand.login.data.model.CreateAccountData
import com.raltalin.ondemand.login.data.model.ProfileCheckResponse
import com.raltalin.ondemand.login.data.model.SocialAuthResponse
import com.raltalin.ondemand.login.data.model.SocialInfo
import com.raltalin.ondemand.login.data.model.SocialProcessResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.AbstractMap
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * All fields are read-only vals set once in init; the constructor arguments are stored and reused
 * unchanged in every request.
 */
class SBSApiClient(baseUrl: String, apiContext: String, device: String, appVersion: String) {
    companion object {
        // Login version sent with every request
        private const val LOGIN_SDK_VERSION = "4.0.13"

        // Internal keys for mapping functions
        private const val RESPONSE = "response"

        // Internal language types for auth
        private const val SIMPLIFIED_CHINESE = "zh-Hans"
        /**
         * getUserLanguage returns this when the default locale prints as zh_TW_#Hant, and the
         * simplified code when it prints as zh_CN_#Hans.
         */
        private const val TRADITIONAL_CHINESE = "zh-Hant"

        /**
         * For {"verifyaccount":{"response":{...}}} this returns the inner response map. A missing
         * verifyaccount key throws, while a missing response key returns null.
         */
        @JvmStatic
        fun extractValidateAccount(responseMap: HashMap<String, Any>): AbstractMap<String, Any>? {
            // Gson decodes nested JSON objects into AbstractMap subclasses, which is why each
            // level is cast to AbstractMap rather than HashMap.
            val verifyAccount = responseMap["verifyaccount"] as AbstractMap<String, Any>?
            return verifyAccount!![RESPONSE] as AbstractMap<String, Any>?
        }

        /**
         * Reads verificationstatus, then response, then emailVerified;
         * {"verificationstatus":{"response":{"emailVerified":true}}} yields true. The two outer
         * levels must exist, but a missing emailVerified gives null.
         */
        @JvmStatic
        fun extractVerificationStatus(responseMap: HashMap<String, Any>): Boolean? {
            val verificationStatus = responseMap["verificationstatus"] as AbstractMap<String, Any>?
            val response = verificationStatus!![RESPONSE] as AbstractMap<String, Any>?
            return response!!["emailVerified"] as Boolean?
        }

        /**
         * Returns the AuthResponse inside responseWrapper; a null wrapper throws at the !!.
         */
        @JvmStatic
        fun unwrapExpressSocialAuth(response: SocialAuthResponse): AuthResponse? = response.responseWrapper!!.response

        /**
         * Combines the token and provider the caller already holds with tokenvalid and email, read
         * from social_info, then response, then data, into a SocialInfo. Every one of these must
         * be present and non-null. A null token or provider, or any missing level or field, throws
         * instead of returning a partial object.
         */
        @JvmStatic
        fun parseSocialInformation(token: String?, socialProvider: String?, responseMap: HashMap<String, Any>): SocialInfo {
            val socialInfo = responseMap["social_info"] as AbstractMap<String, Any>?
            val response = socialInfo!![RESPONSE] as AbstractMap<String, Any>?
            val data = response!!["data"] as AbstractMap<String, Any>?
            return SocialInfo(token!!, socialProvider!!, (data!!["tokenvalid"] as Boolean?)!!, (data["email"] as String?)!!)
        }

        /**
         * Reads social_link, then response, then link_result. The outer two levels must exist; a
         * missing link_result returns null.
         */
        @JvmStatic
        fun mapSocialLink(responseMap: HashMap<String, Any>): Boolean? {
            val socialLink = responseMap["social_link"] as AbstractMap<String, Any>?
            val response = socialLink!![RESPONSE] as AbstractMap<String, Any>?
            return response!!["link_result"] as Boolean?
        }

        /**
         * Returns the social_process response map, or null when only the response key is missing.
         */
        @JvmStatic
        fun extractSocialProcess(responseMap: HashMap<String, Any>): AbstractMap<String, Any>? {
            val socialProcess = responseMap["social_process"] as AbstractMap<String, Any>?
            return socialProcess!![RESPONSE] as AbstractMap<String, Any>?
        }

        /** These apply a mapping lambda handed over as an Rx function (LoginFunction). */
        @JvmStatic
        fun applyLoginMapping(value: Any?, function: Function1<Any?, Any?>) = function(value)
        /**
         * Same body as applyLoginMapping, like the three below: each only calls the given function
         * with value and returns its result, without inspecting the value.
         */
        @JvmStatic
        fun applyRegisterMapping(value: Any?, function: Function1<Any?, Any?>) = function(value)
        @JvmStatic
        fun applyTokenMapping(value: Any?, function: Function1<Any?, Any?>) = function(value)
        @JvmStatic
        fun applyProfileMapping(value: Any?, function: Function1<Any?, Any?>) = function(value)
        @JvmStatic
        fun applySocialMapping(value: Any?, function: Function1<Any?, Any?>) = function(value)
    }

    // Base api paths
    interface SBSAPI {
        //region Auth
        @FormUrlEncoded
        @POST("v3/janrain/social_authenticate")
        fun socialAuth(@Field("context") context: String?,
                       @Field("device") device: String?,
                       @Field("version") version: String?,
                       @Field("loginVersion") loginVersion: String?,
                       @Field("token") token: String?,
                       @Field("social") socialProvider: String?,
                       @Field("express") express: Int): Single<HashMap<String, Any>>

        /**
         * Same path and form fields as socialAuth, but Gson decodes the body straight into
         * SocialAuthResponse instead of a raw map.
         */
        @FormUrlEncoded
        @POST("v3/janrain/social_authenticate")
        fun socialAuthMapped(@Field("context") context: String?,
                             @Field("device") device: String?,
                             @Field("version") version: String?,
                             @Field("loginVersion") loginVersion: String?,
                             @Field("token") token: String?,
                             @Field("social") socialProvider: String?,
                             @Field("express") express: Int): Single<SocialAuthResponse>

        /**
         * Sends the credentials as form fields user and pass. express is an integer flag:
         * traditionalAuth passes 0 and expressTraditionalAuth passes 1.
         */
        @FormUrlEncoded
        @POST("v3/janrain/auth_native_traditional")
        fun traditionalAuth(@Field("context") context: String?,
                            @Field("device") device: String?,
                            @Field("version") version: String?,
                            @Field("loginVersion") loginVersion: String?,
                            @Field("user") username: String?,
                            @Field("pass") password: String?,
                            @Field("express") express: Int): Single<AuthResponse>

        @FormUrlEncoded
        @POST("v3/janrain/social_process")
        fun socialProcess(@Field("context") context: String?,
                          @Field("device") device: String?,
                          @Field("version") version: String?,
                          @Field("loginVersion") loginVersion: String?,
                          @Field("token") socialToken: String?,
                          @Field("social") socialProvider: String?,
                          @Field("override_email") email: String?,
                          @Field("express") express: Int,
                          @Field("lang") lang: String?): Single<HashMap<String, Any>>

        /**
         * Typed twin of socialProcess with the same path and fields, decoded into
         * SocialProcessResponse.
         */
        @FormUrlEncoded
        @POST("v3/janrain/social_process")
        fun socialProcessMapped(@Field("context") context: String?,
                                @Field("device") device: String?,
                                @Field("version") version: String?,
                                @Field("loginVersion") loginVersion: String?,
                                @Field("token") socialToken: String?,
                                @Field("social") socialProvider: String?,
                                @Field("override_email") email: String?,
                                @Field("express") express: Int,
                                @Field("lang") lang: String?): Single<SocialProcessResponse>

        /**
         * A GET, so these values travel in the URL query string rather than in a form body.
         */
        @GET("v3/janrain/social_info")
        fun socialInformation(@Query("context") context: String?,
                              @Query("device") device: String?,
                              @Query("version") version: String?,
                              @Query("loginVersion") loginVersion: String?,
                              @Query("token") token: String?,
                              @Query("social") socialProvider: String?): Single<HashMap<String, Any>>

        /**
         * Unlike the member endpoints, which call the session token auth_token, this one sends it
         * as access_token, beside the social token as social_token.
         */
        @FormUrlEncoded
        @POST("v3/janrain/social_link")
        fun socialLink(@Field("context") context: String?,
                       @Field("device") device: String?,
                       @Field("version") version: String?,
                       @Field("loginVersion") loginVersion: String?,
                       @Field("social_token") socialToken: String?,
                       @Field("social") socialProvider: String?,
                       @Field("access_token") loginToken: String?): Single<HashMap<String, Any>>

        /**
         * completeLogin reads completelogin, then response, then sessionid from this reply.
         */
        @GET("v3/member/completelogin")
        fun completeLogin(@Query("context") context: String?,
                          @Query("device") device: String?,
                          @Query("version") version: String?,
                          @Query("loginVersion") loginVersion: String?,
                          @Query("auth_token") accessToken: String?): Single<HashMap<String, Any>>

        /**
         * profileCheck reads profilestatus, then response, then complete and missing from this
         * reply.
         */
        @GET("v3/member/profilestatus")
        fun profileCheck(@Query("context") context: String?,
                         @Query("device") device: String?,
                         @Query("version") version: String?,
                         @Query("loginVersion") loginVersion: String?,
                         @Query("auth_token") accessToken: String?): Single<HashMap<String, Any>>

        /**
         * newsletter is sent as the integer that profileUpdate derives from a Boolean.
         */
        @FormUrlEncoded
        @POST("v3/member/profileupdate")
        fun profileUpdate(@Field("context") context: String?,
                          @Field("device") device: String?,
                          @Field("version") version: String?,
                          @Field("loginVersion") loginVersion: String?,
                          @Field("auth_token") authToken: String?,
                          @Field("gender") gender: String?,
                          @Field("birthday") birthday: String?,
                          @Field("newsletter") newsletter: Int): Single<HashMap<String, Any>>

        /**
         * These field names differ from CreateAccountData: registerAccount passes displayName as
         * username and yearOfBirth as birthday.
         */
        @FormUrlEncoded
        @POST("v3/member/register")
        fun registerAccount(@Field("context") context: String?,
                            @Field("device") device: String?,
                            @Field("version") version: String?,
                            @Field("loginVersion") loginVersion: String?,
                            @Field("givenName") givenName: String?,
                            @Field("familyName") familyName: String?,
                            @Field("username") username: String?,
                            @Field("password") password: String?,
                            @Field("email") email: String?,
                            @Field("gender") gender: String?,
                            @Field("birthday") birthday: String?,
                            @Field("lang") lang: String?): Single<HashMap<String, Any>>

        /**
         * The email is sent under the query key detail.
         */
        @GET("v3/member/forgotpassword")
        fun forgotPassword(@Query("context") context: String?,
                           @Query("device") device: String?,
                           @Query("version") version: String?,
                           @Query("loginVersion") loginVersion: String?,
                           @Query("detail") email: String?): Single<HashMap<String, Any>>

        /**
         * Only the code identifies the account here; no token goes with it.
         */
        @FormUrlEncoded
        @POST("v3/member/verifyaccount")
        fun validateAccount(@Field("context") context: String?,
                            @Field("device") device: String?,
                            @Field("version") version: String?,
                            @Field("loginVersion") loginVersion: String?,
                            @Field("code") code: String?): Single<HashMap<String, Any>>

        /**
         * The reply is read through extractVerificationStatus.
         */
        @GET("v3/member/verificationstatus")
        fun verificationCheck(@Query("context") context: String?,
                              @Query("device") device: String?,
                              @Query("version") version: String?,
                              @Query("loginVersion") loginVersion: String?,
                              @Query("auth_token") accessToken: String?): Single<HashMap<String, Any>>

        /**
         * Shares its path with resendVerification below. The two differ only in sending auth_token
         * or email, and Retrofit drops a query value that is null.
         */
        @GET("v3/member/resendverification")
        fun resendVerificationWithToken(@Query("context") context: String?,
                                        @Query("device") device: String?,
                                        @Query("version") version: String?,
                                        @Query("loginVersion") loginVersion: String?,
                                        @Query("auth_token") token: String?): Single<HashMap<String, Any>>

        @GET("v3/member/resendverification")
        fun resendVerification(@Query("context") context: String?,
                               @Query("device") device: String?,
                               @Query("version") version: String?,
                               @Query("loginVersion") loginVersion: String?,
                               @Query("email") email: String?): Single<HashMap<String, Any>>

        /**
         * Takes the code from a forgot-password request, not a session token.
         */
        @FormUrlEncoded
        @POST("v3/member/changepassword")
        fun changePassword(@Field("context") context: String?,
                           @Field("device") device: String?,
                           @Field("version") version: String?,
                           @Field("loginVersion") loginVersion: String?,
                           @Field("code") code: String?,
                           @Field("password") newPassword: String?): Single<HashMap<String, Any>>

        /**
         * type and data are passed through unchecked; checkAvailability reads availability, then
         * response, then available from the reply.
         */
        @GET("v3/member/availability")
        fun checkAvailability(@Query("context") context: String?,
                              @Query("device") device: String?,
                              @Query("version") version: String?,
                              @Query("loginVersion") loginVersion: String?,
                              @Query("type") type: String?,
                              @Query("data") data: String?): Single<HashMap<String, Any>>
        //endregion

        @GET("v3/video_policy/display")
        fun displayPolicy(@Query("context") context: String?,
                          @Query("device") device: String?,
                          @Query("version") version: String?,
                          @Query("loginVersion") loginVersion: String?,
                          @Query("policy") policy: String?): Single<ResponseBody>
    }

    // Internal variables
    private val mAPIContext: String
    private val mDevice: String
    private val mHostAppVersion: String

    /**
     * Retrofit-generated implementation of SBSAPI; every request goes through this one proxy and
     * its OkHttp client.
     */
    private val mApi: SBSAPI

    /**
     * mApi is assigned before the three string fields. The order does not matter here because
     * nothing in init reads them. All four must be assigned in init because they are vals without
     * initializers.
     */
    init {
        // Connection setup is limited to 30 seconds and each read to 60; a timeout arrives as the
        // Single's error. The logging interceptor is at level NONE and writes nothing; a higher
        // level would log request fields such as pass and password.
        val okHttpClient: OkHttpClient =
            OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .build()

        // createWithScheduler makes every Single subscribe on Schedulers.io(), so results also
        // arrive on an io thread unless the caller switches threads. Retrofit rejects a baseUrl
        // that does not end in a slash, and the relative paths such as v3/member/register resolve
        // against it.
        mApi = Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
            .create(SBSAPI::class.java)

        mAPIContext = apiContext
        mDevice = device
        mHostAppVersion = appVersion
    }

    /**
     * Verifies an account with a code.
     */
    fun validateAccount(code: String?): Single<AbstractMap<String, Any>> {
        // Nothing is sent until the Single is subscribed. RxJava 2 forbids a null result from map,
        // so if the reply lacks verifyaccount or its response, the Single ends in an error rather
        // than emitting null.
        return mApi.validateAccount(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, code)
            .map { extractValidateAccount(it) }
    }

    /**
     * Retrieve the current verification status of a user based on token
     */
    fun verificationCheck(accessToken: String?): Single<Boolean> {
        // Emits emailVerified. A missing value ends the Single in an error, because map may not
        // return null.
        return mApi.verificationCheck(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, accessToken)
            .map { extractVerificationStatus(it) }
    }

    /**
     * Resends verification email using an undetermined email.
     * This can either be the logged in email or via login
     * flow email.
     */
    fun resendVerification(email: String?): Single<HashMap<String, Any>> {
        // The reply map is returned as is, without any parsing.
        return mApi.resendVerification(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, email)
    }

    /**
     * Resend verification via tokens
     */
    fun resendVerificationWithToken(token: String?): Single<HashMap<String, Any>> {
        // Same endpoint as resendVerification, but the request identifies the user by token
        // instead of email.
        return mApi.resendVerificationWithToken(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token)
    }

    /**
     * Edits profile information of the user the token belongs to.
     */
    fun profileUpdate(token: String?, gender: String?, birthday: String?, newsletter: Boolean): Single<HashMap<String, Any>> {
        // true becomes 1 and false becomes 0 in the form body.
        return mApi.profileUpdate(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, gender, birthday, if (newsletter) 1 else 0)
    }

    /**
     * Retrieves the session id for an access token
     */
    fun completeLogin(accessToken: String?): Single<String> {
        // For {"completelogin":{"response":{"sessionid":"abc"}}} this emits "abc". A missing
        // sessionid gives null, which the map operator turns into an error.
        return mApi.completeLogin(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, accessToken)
            .map { responseMap ->
                val completeLogin = responseMap["completelogin"] as AbstractMap<String, Any>?
                val response = completeLogin!![RESPONSE] as AbstractMap<String, Any>?
                response!!["sessionid"] as String?
            }
    }

    /**
     * Performs an express social authentication based on a token.
     */
    fun expressSocialAuth(token: String?, socialProvider: String?): Single<AuthResponse> {
        // express is sent as 1 here. The responseWrapper of SocialAuthResponse must
        // be non-null or the Single errors.
        return mApi.socialAuthMapped(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, socialProvider, 1)
            .map { unwrapExpressSocialAuth(it) }
    }

    /**
     * Performs a social authentication based on a token.
     */
    fun socialAuth(token: String?, socialProvider: String?): Single<AbstractMap<String, Any>> {
        // express is 0 here. flatMap wraps the social_authenticate response map in Single.just.
        // The outer key must exist, and a null inner map makes Single.just throw, which fails the
        // Single.
        return mApi.socialAuth(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, socialProvider, 0)
            .flatMap { response ->
                val socialAuthenticate = response["social_authenticate"] as AbstractMap<String, Any>?
                Single.just(socialAuthenticate!![RESPONSE] as AbstractMap<String, Any>?)
            }
    }

    /**
     * Get basic social information from a social token and provider
     */
    fun socialInformation(token: String?, socialProvider: String?): Single<SocialInfo> {
        // The token and provider are captured from the arguments and handed to
        // parseSocialInformation along with the reply.
        return mApi.socialInformation(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, socialProvider)
            .map { parseSocialInformation(token, socialProvider, it) }
    }

    /**
     * Links a social account to the current logged in account.
     */
    fun socialLink(socialToken: String?, socialProvider: String?, accessToken: String?): Single<Boolean> {
        // Emits link_result; a missing value errors the Single.
        return mApi.socialLink(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, socialToken, socialProvider, accessToken)
            .map { mapSocialLink(it) }
    }

    /**
     * Requests the express authentication with a social provider, mapped to a SocialProcessResponse
     */
    fun expressSocialProcess(token: String?, socialProvider: String?, email: String?): Single<SocialProcessResponse> {
        // Sends express as 1 and the language from getUserLanguage. The decoded
        // SocialProcessResponse is returned without further mapping.
        return mApi.socialProcessMapped(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, socialProvider, email, 1, getUserLanguage())
    }

    /**
     * Create a user sign up via social network, returns the response section.
     */
    fun socialProcess(token: String?, socialProvider: String?): Single<AbstractMap<String, Any>> {
        // Passes null for the email, so no override_email field is sent, and 0 for express.
        return mApi.socialProcess(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, socialProvider, null, 0, getUserLanguage())
            .map { extractSocialProcess(it) }
    }

    /**
     * Create a user sign up via social network, returns response status
     */
    fun socialProcess(token: String?, socialProvider: String?, email: String?): Single<AbstractMap<String, Any>> {
        // Same request as the two-argument overload, but with override_email set to the given
        // email.
        return mApi.socialProcess(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, token, socialProvider, email, 0, getUserLanguage())
            .map { extractSocialProcess(it) }
    }

    /**
     * Retrieve the current profile status of a user
     */
    fun profileCheck(accessToken: String?): Single<ProfileCheckResponse> {
        // For {"profilestatus":{"response":{"complete":false,"missing":["gender"]}}} this emits
        // complete false with missing [gender]. complete must be present: a missing value throws
        // at the !! and errors the Single.
        return mApi.profileCheck(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, accessToken)
            .map { responseMap ->
                val profileStatus = responseMap["profilestatus"] as AbstractMap<String, Any>?
                val response = profileStatus!![RESPONSE] as AbstractMap<String, Any>?
                val complete = (response!!["complete"] as Boolean?)!!
                // A missing or malformed list counts as nothing missing
                val missing = response["missing"] as? ArrayList<String> ?: ArrayList()
                ProfileCheckResponse(complete, missing)
            }
    }

    /**
     * Does traditional authentication with the inputted data
     */
    fun traditionalAuth(username: String?, password: String?): Single<AuthResponse> {
        // Sends express as 0; Gson decodes the reply directly into AuthResponse.
        return mApi.traditionalAuth(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, username, password, 0)
    }

    /**
     * Does express traditional authentication with the inputted data
     */
    fun expressTraditionalAuth(username: String?, password: String?): Single<AuthResponse> {
        // Identical to traditionalAuth except that express is 1.
        return mApi.traditionalAuth(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, username, password, 1)
    }

    /**
     * Registers the account with the provided data
     */
    @Suppress("unused")
    fun registerAccount(accountData: CreateAccountData): Single<HashMap<String, Any>> {
        // firstName, lastName, displayName and yearOfBirth are sent as givenName, familyName,
        // username and birthday. The reply map is returned as is.
        return mApi.registerAccount(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, accountData.firstName, accountData.lastName,
            accountData.displayName, accountData.password, accountData.emailAddress, accountData.gender, accountData.yearOfBirth, getUserLanguage())
    }

    /**
     * Change the password from a forget password request.
     */
    fun changePassword(code: String?, password: String?): Single<AbstractMap<String, Any>> {
        // Emits the changepassword object itself, not its response level. as? yields null when
        // that key is missing or not a map, and that null errors the Single.
        return mApi.changePassword(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, code, password)
            .map { responseMap -> responseMap["changepassword"] as? AbstractMap<String, Any> }
    }

    /**
     * Sends a forgot password request for the given email.
     */
    fun forgotPassword(email: String?): Single<HashMap<String, Any>> {
        // Returns the reply map unparsed; the email travels as the query value detail.
        return mApi.forgotPassword(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, email)
    }

    /**
     * Checking if an email or username have already had a duplicate logged.
     * Will return true if it can be used, false if it's being used.
     */
    fun checkAvailability(type: String?, data: String?): Single<Boolean> {
        // Only availability is required; if it is absent, the !! throws. If response or available
        // is missing or of another type, the result falls back to false, so an unexpected reply
        // reads as not available. For example, {"availability":{"response":{"available":true}}}
        // emits true.
        return mApi.checkAvailability(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, type, data)
            .map { responseMap ->
                val availability = (responseMap["availability"] as? AbstractMap<String, Any>)!!
                (availability[RESPONSE] as? AbstractMap<String, Any>)?.get("available") as? Boolean ?: false
            }
    }

    /**
     * Returns the body unconverted, so the caller reads and closes the ResponseBody itself.
     */
    fun displayPolicy(policy: String?): Single<ResponseBody> {
        return mApi.displayPolicy(mAPIContext, mDevice, mHostAppVersion, LOGIN_SDK_VERSION, policy)
    }

    /**
     * Returns language codes according to Chinese locales, as well as ISO2 default
     */
    private fun getUserLanguage(): String {
        // Locale.toString prints a script as _#Script, so Chinese for China in Han Simplified
        // script prints as zh_CN_#Hans. Only the two exact strings below map to the Chinese codes.
        // Any other locale, including zh_HK_#Hant or plain zh_CN, yields just its language, so
        // en_AU gives en and zh_CN gives zh.
        return when (Locale.getDefault().toString()) {
            "zh_CN_#Hans" -> SIMPLIFIED_CHINESE
            "zh_TW_#Hant" -> TRADITIONAL_CHINESE
            else -> Locale.getDefault().language
        }
    }
}
