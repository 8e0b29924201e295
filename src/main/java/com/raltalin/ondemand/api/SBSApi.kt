/*
 * Declares the Retrofit endpoints the app calls, as RxJava types. Methods whose annotation carries
 * a path resolve it against the base URL of the Retrofit instance. Methods taking @Url get the
 * whole address from the caller. Form methods send their @Field values URL-encoded in the POST
 * body, with Int values as decimal text. Nothing is sent until the returned stream is subscribed,
 * and each subscription sends its own request.
 */
package com.raltalin.ondemand.api

import com.raltalin.ondemand.api.models.AboutMemberResponse
import com.raltalin.ondemand.api.models.AllPolicies
import com.raltalin.ondemand.api.models.AuthResponse
import com.raltalin.ondemand.api.models.CollectionLookup
import com.raltalin.ondemand.api.models.DetailsPageViewModel
import com.raltalin.ondemand.api.models.FavouritesAddResponse
import com.raltalin.ondemand.api.models.FavouritesListResponse
import com.raltalin.ondemand.api.models.FavouritesRemoveResponse
import com.raltalin.ondemand.api.models.Feed
import com.raltalin.ondemand.api.models.LayoutFeed
import com.raltalin.ondemand.api.models.MagicLinkEmailResponse
import com.raltalin.ondemand.api.models.MagicLinkTokenStatusResponse
import com.raltalin.ondemand.api.models.NewMagicLinkTokenResponse
import com.raltalin.ondemand.api.models.PreferencesGetResult
import com.raltalin.ondemand.api.models.ProfileDisplayResponse
import com.raltalin.ondemand.api.models.ProgramLookup
import com.raltalin.ondemand.api.models.ProgressResponse
import com.raltalin.ondemand.api.models.SearchAutocompleteResponse
import com.raltalin.ondemand.api.models.ValidateResponse

import io.reactivex.Observable
import io.reactivex.Single

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The RxJava form of [SBSService]: the same endpoints, answered as Observable or Single.
 */
interface SBSApi {
    /**
     * The magic-link calls share context and email strings, and the later two take the token as an
     * Int.
     */
    @FormUrlEncoded
    @POST("v3/tvlogin_token/newtoken")
    fun requestMagicLinkToken(@Field("context") context: String,
                              @Field("device") device: String,
                              @Field("email") email: String): Single<NewMagicLinkTokenResponse>

    @FormUrlEncoded
    @POST("v3/magiclink")
    fun requestMagicLinkEmail(@Field("context") context: String,
                              @Field("token") token: Int,
                              @Field("email") email: String): Single<MagicLinkEmailResponse>

    @FormUrlEncoded
    @POST("tvlogin_token/status")
    fun getMagicLinkTokenStatus(@Field("token") token: Int): Single<MagicLinkTokenStatusResponse>

    /**
     * The parameters email and password go out under the form field names user and pass.
     */
    @FormUrlEncoded
    @POST("v3/janrain/auth_native_traditional")
    fun traditionalAuth(@Field("context") context: String,
                        @Field("user") email: String,
                        @Field("pass") password: String,
                        @Field("express") express: Int): Single<AuthResponse>

    @GET
    fun feed(@Url url: String): Observable<Feed>

    @GET
    fun getDetailsPageLayout(@Url url: String): Observable<DetailsPageViewModel>

    @GET
    fun layoutFeed(@Url url: String): Observable<LayoutFeed>

    @GET
    fun searchAutocomplete(@Url url: String): Observable<SearchAutocompleteResponse>

    /**
     * A POST with no fields and no body, so all it sends is the URL the caller builds. The reply
     * arrives as an untyped map.
     */
    @POST
    fun videoProgress(@Url url: String): Observable<HashMap<String, Any>>

    /**
     * The video id is sent as the videoid form field.
     */
    @FormUrlEncoded
    @POST
    fun removeFromContinueWatching(@Url url: String, @Field("videoid") videoID: String): Single<HashMap<String, Any>>

    @GET
    fun getFavouritesList(@Url url: String): Observable<FavouritesListResponse>

    @GET
    fun validateSession(@Url url: String): Observable<ValidateResponse>

    /**
     * Used for endpoints with no model class: the JSON object arrives as a HashMap of whatever
     * values the converter produces.
     */
    @GET
    fun genericGet(@Url url: String): Observable<HashMap<String, Any>>

    @GET
    fun getProfile(@Url url: String): Observable<ProfileDisplayResponse>

    /**
     * Same shape as getPolicies, but the reply is left as an untyped map instead of being
     * converted to AllPolicies.
     */
    @GET
    fun getPolicyEndpoint(@Url url: String): Single<HashMap<String, Any>>

    @GET
    fun getPolicies(@Url url: String): Single<AllPolicies>

    /**
     * The policy name is sent as the policy field, alongside context.
     */
    @FormUrlEncoded
    @POST
    fun agreeToPolicy(@Url url: String, @Field("context") context: String, @Field("policy") policyName: String): Single<HashMap<String, Any>>

    @GET
    fun getPreferences(@Url url: String): Observable<PreferencesGetResult>

    /**
     * setPreferences, setPush and setPushToken all post to v3/member_preferences, and each sends
     * only its own fields. setPush leaves out the email and targetAds settings, and setPushToken
     * sends just context, device and the token.
     */
    @FormUrlEncoded
    @POST("v3/member_preferences")
    fun setPreferences(@Field("context") context: String,
                       @Field("pushToken") pushToken: String,
                       @Field("device") device: String,
                       @Field("expiryEmail") expiryEmail: Int,
                       @Field("expiryPush") expiryPush: Int,
                       @Field("newepisodeEmail") newEpisodeEmail: Int,
                       @Field("newepisodePush") newEpisodePush: Int,
                       @Field("recommendationPush") recommendationPush: Int,
                       @Field("targetAds") targetAds: Int): Observable<HashMap<String, Any>>

    @FormUrlEncoded
    @POST("v3/member_preferences")
    fun setPush(@Field("context") context: String,
                @Field("device") device: String,
                @Field("pushToken") pushToken: String,
                @Field("expiryPush") expiryPush: Int,
                @Field("recommendationPush") recommendationPush: Int,
                @Field("newepisodePush") newEpisodePush: Int): Observable<HashMap<String, Any>>

    @FormUrlEncoded
    @POST("v3/member_preferences")
    fun setPushToken(@Field("context") context: String,
                     @Field("device") device: String,
                     @Field("pushToken") pushToken: String): Observable<HashMap<String, Any>>

    /**
     * Maps the reply to Feed, just as feed does; the two differ only in name.
     */
    @GET
    fun getFeedItem(@Url url: String): Observable<Feed>

    @GET
    fun lookupProgram(@Url url: String): Observable<ProgramLookup>

    @GET
    fun lookupCollection(@Url url: String): Observable<CollectionLookup>

    @GET
    fun checkSurveyEligibility(@Url url: String): Single<HashMap<String, Any>>

    /**
     * The survey id and version are sent as decimal text, next to the action string.
     */
    @FormUrlEncoded
    @POST
    fun actionSurvey(@Url url: String, @Field("survey_type_id") surveyID: Int, @Field("survey_version") surveyVersion: Int, @Field("action") action: String): Single<HashMap<String, Any>>

    @GET
    fun listSubscriptions(@Url url: String): Single<HashMap<String, Any>>

    /**
     * The parameter from is sent as the source field.
     */
    @FormUrlEncoded
    @POST
    fun newsletterPost(@Url url: String, @Field("id") newsletterID: String, @Field("source") from: String): Single<HashMap<String, Any>>

    @FormUrlEncoded
    @POST
    fun logout(@Url url: String, @Field("pushToken") pushToken: String): Single<HashMap<String, Any>>

    @GET("v3/video_progress/all")
    fun userProgress(): Single<ProgressResponse>

    /**
     * The reply is the raw ResponseBody, with no conversion, so the subscriber has to read it and
     * close it.
     */
    @FormUrlEncoded
    @POST
    fun matchSessions(@Url url: String,
                      @Field("session") sbsSession: String,
                      @Field("remote_session") remoteSession: String): Single<ResponseBody>

    /**
     * Unlike the form calls, the email goes URL-encoded in the query string of v3/member/about.
     */
    @GET("v3/member/about")
    fun getEmailStatus(@Query("email") email: String): Single<AboutMemberResponse>

    /**
     * The four favourite calls share one shape, a URL plus context and device fields. Add and
     * remove differ in their response type, and movie and program differ only in name and the URL
     * passed in.
     */
    @FormUrlEncoded
    @POST
    fun addMovieFavourite(@Url url: String, @Field("context") context: String, @Field("device") device: String): Single<FavouritesAddResponse>

    @FormUrlEncoded
    @POST
    fun addProgramFavourite(@Url url: String, @Field("context") context: String, @Field("device") device: String): Single<FavouritesAddResponse>

    @FormUrlEncoded
    @POST
    fun removeMovieFavourite(@Url url: String, @Field("context") context: String, @Field("device") device: String): Single<FavouritesRemoveResponse>

    @FormUrlEncoded
    @POST
    fun removeProgramFavourite(@Url url: String, @Field("context") context: String, @Field("device") device: String): Single<FavouritesRemoveResponse>
}
