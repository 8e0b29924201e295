/*
 * Wraps two Retrofit interfaces behind one client: SBSApi returns RxJava Observable or Single, and
 * SBSService exposes suspend functions. Most methods pass a URL straight through; some also add
 * the API context and device, or reshape raw map responses into typed results. Both interfaces are
 * always built from the same OkHttpClient, and login() and logout() rebuild that client and both
 * interfaces together. After login every request carries a Basic Authorization header, and after
 * logout() none does. Push-related calls read the Firebase instance token at call time, and survey
 * eligibility is cached in SharedPreferences when one was supplied.
 */
package com.raltalin.ondemand.api

import android.content.SharedPreferences
import android.util.Base64

import com.google.firebase.iid.FirebaseInstanceId
import com.raltalin.ondemand.api.models.AboutMemberResponse
import com.raltalin.ondemand.api.models.AuthResponse
import com.raltalin.ondemand.api.models.CollectionLookup
import com.raltalin.ondemand.api.models.Configuration
import com.raltalin.ondemand.api.models.DetailsPageViewModel
import com.raltalin.ondemand.api.models.FavouritesListResponse
import com.raltalin.ondemand.api.models.Feed
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.api.models.LayoutFeed
import com.raltalin.ondemand.api.models.MagicLinkEmailResponse
import com.raltalin.ondemand.api.models.MagicLinkTokenStatusResponse
import com.raltalin.ondemand.api.models.NewMagicLinkTokenResponse
import com.raltalin.ondemand.api.models.PolicyMap
import com.raltalin.ondemand.api.models.PreferencesGetResult
import com.raltalin.ondemand.api.models.ProfileDisplayResponse
import com.raltalin.ondemand.api.models.ProgramLookup
import com.raltalin.ondemand.api.models.ProgressResponse
import com.raltalin.ondemand.api.models.SearchAutocompleteSubResponse
import com.raltalin.ondemand.api.models.ValidateResponse
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.common.util.PreferencesHelper

import io.reactivex.Observable
import io.reactivex.Single

import java.io.IOException

import kotlinx.coroutines.runBlocking

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

/**
 * mApiContext is sent as an argument on many calls. mSharedPreferences may be null, in which case
 * clearing the stored token and caching survey eligibility are skipped.
 */
class SBSApiClient(
    private val mApiContext: String,
    private val mOkHttpClientBuilder: OkHttpClient.Builder,
    private val mRetrofitBuilder: Retrofit.Builder,
    private val mSharedPreferences: SharedPreferences?
) {

    /**
     * Set by login() and cleared by logout(); a non-null value is all that isAuthenticated checks.
     */
    private var mSessionId: String? = null

    /**
     * Replaced on every login() and logout(), so a caller that kept an earlier reference still
     * sends the headers of that earlier state.
     */
    var okHttpClient: OkHttpClient = mOkHttpClientBuilder.build()
        private set

    /**
     * Reassigned together with service whenever okHttpClient changes, so neither interface keeps
     * using a replaced client.
     */
    private var mApi: SBSApi
    private var service: SBSService
    private val logging = HttpLoggingInterceptor()

    val authToken: String?
        get() = mSessionId

    val isAuthenticated: Boolean
        get() = mSessionId != null

    /**
     * Builds both interfaces against the initial client, which has no Authorization interceptor.
     */
    init {
        mApi = mRetrofitBuilder.client(okHttpClient).build().create(SBSApi::class.java)
        service = mRetrofitBuilder.client(okHttpClient).build().create(SBSService::class.java)
    }

    fun login(token: String) {

        // For token "abc" this encodes "abc:android". NO_WRAP keeps the Base64 output on one line
        // with no trailing newline, which OkHttp would reject in a header value.
        val authHeader = "Basic " + Base64.encodeToString("$token:android".toByteArray(), android.util.Base64.NO_WRAP)
        Logger.d("AUTH header set")
        // Starts from a fresh build of the constructor's builder rather than from the current
        // client, so repeated logins replace the interceptor instead of stacking one per call.
        this.okHttpClient = this.mOkHttpClientBuilder.build().newBuilder()
            .addInterceptor { chain ->
                val original = chain.request()

                // header() replaces any Authorization already on the request rather than adding a
                // second one. The original method and body are kept unchanged.
                val request = original.newBuilder()
                    .header("Authorization", authHeader)
                    .method(original.method, original.body)
                    .build()

                chain.proceed(request)
            }
            .build()

        // Both interfaces must be recreated, because Retrofit binds the client at build time and
        // the old instances would keep sending unauthenticated requests.
        this.mApi = mRetrofitBuilder.client(okHttpClient).build().create(SBSApi::class.java)
        this.service = mRetrofitBuilder.client(okHttpClient).build().create(SBSService::class.java)

        // The token is recorded only after the authenticated client is in place.
        mSessionId = token
    }

    /**
     * Only resets local state and makes no network call; the server-side logout is the logout(url)
     * overload.
     */
    fun logout() {
        mSessionId = null
        // The stored token is cleared only when SharedPreferences is available.
        mSharedPreferences?.let { PreferencesHelper.setToken(it, null) }
        // A plain build from the constructor's builder, so the Authorization interceptor added by
        // login() is dropped.
        okHttpClient = mOkHttpClientBuilder.build()
        mApi = mRetrofitBuilder.client(okHttpClient).build().create(SBSApi::class.java)
        service = mRetrofitBuilder.client(okHttpClient).build().create(SBSService::class.java)
    }

    fun getNewMagicLinkToken(email: String): Single<NewMagicLinkTokenResponse> {
        // The device is fixed to TV_CONTEXT_DEVICE.
        return mApi.requestMagicLinkToken(mApiContext, TV_CONTEXT_DEVICE, email)
    }

    fun requestMagicLinkEmail(token: Int?, email: String): Single<MagicLinkEmailResponse> {
        // A null token throws NullPointerException here, before any Single is returned.
        return mApi.requestMagicLinkEmail(mApiContext, token!!, email)
    }

    fun getMagicLinkTokenStatus(token: Int?): Single<MagicLinkTokenStatusResponse> {
        return mApi.getMagicLinkTokenStatus(token!!)
    }

    fun attemptTraditionalLogin(user: String, pass: String): Single<AuthResponse> {
        return mApi.traditionalAuth(
            mApiContext,
            user,
            pass,
            1
        )
    }

    fun getFeed(url: String): Observable<Feed> {
        return mApi.feed(url)
    }

    fun getDetailsPageLayout(url: String): Observable<DetailsPageViewModel> {
        return mApi.getDetailsPageLayout(url)
    }

    suspend fun getDetailsPageLayoutAsync(url: String): DetailsPageViewModel {
        return service.getDetailsPageLayoutAsync(url)
    }

    fun getLayoutFeed(url: String): Observable<LayoutFeed> {
        return mApi.layoutFeed(url)
    }

    fun searchAutocomplete(url: String): Observable<SearchAutocompleteSubResponse> {
        // Unwraps the response to its autocomplete part, so subscribers receive only that
        // sub-response.
        return mApi.searchAutocomplete(url).map { list -> list.autocomplete }
    }

    @Deprecated(message = "Please use Kotlin Coroutines version instead of RXJava", replaceWith = ReplaceWith("submitVideoProgressAsync(url): HashMap<String, Any>"))
    fun submitVideoProgress(url: String): Observable<HashMap<String, Any>> {
        return mApi.videoProgress(url)
    }

    fun removeFromContinueWatching(url: String, videoID: String): Single<HashMap<String, Any>> {
        return mApi.removeFromContinueWatching(url, videoID)
    }

    fun getFavouritesList(url: String): Observable<FavouritesListResponse> {
        return mApi.getFavouritesList(url)
    }

    fun validateSession(url: String): Observable<ValidateResponse> {
        return mApi.validateSession(url)
    }

    @Deprecated(message = "Please implement a proper network request")
    fun genericGet(url: String): Observable<HashMap<String, Any>> {
        return mApi.genericGet(url)
    }

    fun getProfile(url: String): Observable<ProfileDisplayResponse> {
        return mApi.getProfile(url)
    }

    fun getChangedPolicies(url: String): Single<List<PolicyMap>> {
        // Expects the result map to hold "changed" → {"response": [ {"title", "id"}, … ]}. A
        // missing or differently typed entry makes a cast throw inside map, which fails the
        // Single, and an empty response list yields an empty result.
        return mApi.getPolicyEndpoint(url).map { resultMap ->
            val changed = resultMap["changed"] as Map<*, *>
            val changedResponseList = changed["response"] as List<Map<*, *>>

            val returnList = ArrayList<PolicyMap>()
            for (policyMap in changedResponseList) {
                val tempObject = PolicyMap()
                tempObject.setTitle(policyMap["title"] as String?)
                tempObject.setId(policyMap["id"] as String?)
                returnList.add(tempObject)
            }

            returnList
        }
    }

    fun getAllPolicies(url: String): Single<Map<String, PolicyMap>> {
        // Destructures the first component of the result and emits its response map, keyed by
        // String.
        return mApi.getPolicies(url).map { (get) -> get.response }
    }

    fun agreeToPolicy(url: String, id: String): Single<HashMap<String, Any>> {
        return mApi.agreeToPolicy(url, mApiContext, id)
    }

    @Deprecated(message = "Please implement a proper network request")
    @Throws(IOException::class)
    fun rawGet(url: String): Observable<String?> {
        // fromCallable defers the blocking execute() until subscription and runs it on the
        // subscribing thread. okHttpClient is read at that moment, so the request carries
        // Authorization if login() happened before subscribing.
        return Observable.fromCallable {
            val request = Request.Builder()
                .url(url)
                .build()
            val response = okHttpClient.newCall(request).execute()
            // A non-2xx response is closed before the error is thrown, so its connection is
            // released. The IOException then reaches the subscriber as onError.
            if (!response.isSuccessful) {
                response.close()
                throw IOException("Unexpected code $response")
            }
            var responseBody: String? = null
            // string() reads the whole body into memory and closes it.
            response.body?.let { body ->
                responseBody = body.string()
            }
            responseBody
        }
    }

    fun getPreferences(url: String): Observable<PreferencesGetResult> {
        return mApi.getPreferences(url)
    }

    fun setPreferences(
        device: String, expiryEmail: Boolean, expiryPush: Boolean,
        newEpisodeEmail: Boolean, newEpisodePush: Boolean, recommendationPush: Boolean, targetAds: Boolean
    ): Observable<HashMap<String, Any>> {
        // The Firebase token is read at call time. If it is null, the !! below throws here instead
        // of returning an Observable.
        val instanceId = FirebaseInstanceId.getInstance()
        val pushToken = instanceId.token
        return mApi.setPreferences(
            mApiContext,
            pushToken!!,
            device,
            booleanToInt(expiryEmail),
            booleanToInt(expiryPush),
            booleanToInt(newEpisodeEmail),
            booleanToInt(newEpisodePush),
            booleanToInt(recommendationPush),
            booleanToInt(targetAds)
        )
    }

    fun setPush(
        device: String, expiryPush: Boolean, recommendationPush: Boolean, newEpisodePush: Boolean
    ): Observable<HashMap<String, Any>> {
        val instanceId = FirebaseInstanceId.getInstance()
        val pushToken = instanceId.token
        // Argument order differs from setPreferences: device comes before pushToken here, and the
        // order must match the SBSApi method.
        return mApi.setPush(
            mApiContext,
            device,
            pushToken!!,
            booleanToInt(expiryPush),
            booleanToInt(recommendationPush),
            booleanToInt(newEpisodePush)
        )
    }

    fun setPushToken(device: String, pushToken: String): Observable<HashMap<String, Any>> {
        return mApi.setPushToken(mApiContext, device, pushToken)
    }

    @Deprecated(message = "Please use Kotlin Coroutines version instead of RXJava", replaceWith = ReplaceWith("getFeedItemAsync(url): Feed"))
    fun getFeedItem(url: String): Observable<FeedItem> {
        // Emits only the first element. A feed with numberOfItems 3 gives itemListElement[0], and
        // one with 0 gives an "Item not found" error.
        return mApi.getFeedItem(url)
            .flatMap { feed ->
                return@flatMap if (feed.numberOfItems >= 1) {
                    Observable.just<FeedItem>(feed.itemListElement[0])
                } else
                    Observable.error<FeedItem>(Throwable("Item not found"))
            }
    }

    @Deprecated(message = "Please use Kotlin Coroutines version instead of RXJava", replaceWith = ReplaceWith("lookupProgramAsync(url): ProgramLookup"))
    fun lookupProgram(url: String): Observable<ProgramLookup> {
        return mApi.lookupProgram(url)
    }

    fun lookupCollection(url: String): Observable<CollectionLookup> {
        return mApi.lookupCollection(url)
    }

    /**
     * Any cached eligibility is returned without a request, whatever surveyId and surveyVersion
     * are. Otherwise url must already hold a query string, because the parameters are appended
     * with "&": "…?a=b", survey 3, version 1 becomes "…?a=b&survey_type_id=3&survey_version=1". A
     * missing eligibility value becomes false, and that false is cached too.
     */
    fun checkSurveyEligibility(url: String, surveyId: Int, surveyVersion: Int): Single<Boolean> {
        return if (mSharedPreferences != null
            && PreferencesHelper.getSurveyEligibility(mSharedPreferences) != null)
            Single.just(
                PreferencesHelper.getSurveyEligibility(mSharedPreferences!!)!!
            )
        else mApi.checkSurveyEligibility("$url&survey_type_id=$surveyId&survey_version=$surveyVersion")
            .map { it["eligibility"] as Map<String, Any> }
            .map { it["response"] as Map<String, Any> }
            .map {
                (it["eligibility"] as Boolean?) ?: false
            }
            .doOnSuccess { eligible -> mSharedPreferences?.let { PreferencesHelper.setSurveyEligibility(it, eligible) } }
    }

    fun actionSurvey(
        url: String,
        surveyId: Int,
        surveyVersion: Int,
        action: String
    ): Single<HashMap<String, Any>> {
        return mApi.actionSurvey(url, surveyId, surveyVersion, action)
    }

    fun listSubscriptions(url: String): Single<Map<String, Any>> {
        // Emits only the "subscriptions" entry; if that entry is missing or not a map, the cast
        // fails the Single.
        return mApi.listSubscriptions(url).map { it["subscriptions"] as Map<String, Any> }
    }

    fun newsletterPost(url: String, id: String, source: String): Single<HashMap<String, Any>> {
        return mApi.newsletterPost(url, id, source)
    }

    /**
     * Server-side logout that leaves local state untouched, so logout() must still be called to
     * drop the header and token. An exception thrown while building the call, including a null
     * push token, becomes a successful Single with an "Error" key, so subscribers must check the
     * map.
     */
    fun logout(url: String): Single<HashMap<String, Any>> {
        return try {
            val instanceId = FirebaseInstanceId.getInstance()
            val pushToken = instanceId.token
            mApi.logout(url, pushToken!!)
        } catch (e: Exception) {
            val retval = HashMap<String, Any>()
            retval["Error"] = e.localizedMessage
            Single.just(retval)
        }

    }

    @Deprecated(message = "Please use Kotlin Coroutines version instead of RXJava", replaceWith = ReplaceWith("userProgressAsync(): ProgressResponse"))
    fun userProgress(): Single<ProgressResponse> {
        return mApi.userProgress()
    }

    /**
     * Emits the raw ResponseBody, which the subscriber must read or close.
     */
    fun matchSessions(url: String, sessionId:String, externalSessionId:String): Single<ResponseBody> {
        return mApi.matchSessions(url, sessionId, externalSessionId)
    }

    /**
     * Maps true to 1 and false to 0, the form in which the preference and push flags are sent.
     */
    private fun booleanToInt(bool: Boolean): Int {
        return if (bool) 1 else 0
    }

    fun aboutMember(email: String): Single<AboutMemberResponse> {
        return mApi.getEmailStatus(email)
    }

    fun addMovieFavourite(url: String): Single<Boolean> {
        // Emits only the status flag of the response, with the device fixed to TV_CONTEXT_DEVICE;
        // the other three favourite calls do the same.
        return mApi.addMovieFavourite(url, mApiContext, TV_CONTEXT_DEVICE)
            .map {
                it.status
            }
    }

    fun addProgramFavourite(url: String): Single<Boolean> {
        return mApi.addProgramFavourite(url, mApiContext, TV_CONTEXT_DEVICE)
            .map {
                it.status
            }
    }

    fun removeMovieFavourite(url: String): Single<Boolean> {
        return mApi.removeMovieFavourite(url, mApiContext, TV_CONTEXT_DEVICE)
            .map {
                it.status
            }
    }

    fun removeProgramFavourite(url: String): Single<Boolean> {
        return mApi.removeProgramFavourite(url, mApiContext, TV_CONTEXT_DEVICE)
            .map {
                it.status
            }
    }

    /**
     * Kotlin coroutine versions of the API calls.
     */
    suspend fun getConfigurationAsync(device: String, version: String): Configuration {
        // Configuration is requested with the API context and the caller's device and version,
        // unlike the favourite calls, which fix the device to "tv".
        return service.configurationAsync(mApiContext, device, version)
    }

    suspend fun getFeedItemAsync(url: String): Feed {
        return service.getFeedItemAsync(url)
    }

    /**
     * runBlocking blocks the calling thread until the request finishes, even though the function
     * itself is declared suspend.
     */
    suspend fun getFeedItemSync(url: String): Feed = runBlocking {
        getFeedItemAsync(url)
    }

    suspend fun lookupProgramAsync(url: String): ProgramLookup {
        return service.lookupProgramAsync(url)
    }

    suspend fun userProgressAsync(): ProgressResponse {
        return service.userProgressAsync()
    }

    suspend fun submitVideoProgressAsync(url: String): HashMap<String, Any> {
        return service.videoProgressAsync(url)
    }

    companion object {
        /**
         * Sent as the device value for magic-link tokens and favourite changes.
         */
        const val TV_CONTEXT_DEVICE = "tv"
    }
}
