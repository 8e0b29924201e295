/*
 * Declares the backend HTTP API as Retrofit suspend functions. Each call runs one request inside a
 * coroutine and returns the parsed body, throwing on network failure or on a non-2xx status.
 * Methods with a fixed path resolve it against the Retrofit base URL, while @Url methods take
 * whatever relative or absolute address the caller builds. @FormUrlEncoded POSTs send their @Field
 * values as a form body, and endpoints without a dedicated model return a loosely typed HashMap.
 */
package com.raltalin.ondemand.api

import com.raltalin.ondemand.api.models.AboutMemberResponse
import com.raltalin.ondemand.api.models.AllPolicies
import com.raltalin.ondemand.api.models.AuthResponse
import com.raltalin.ondemand.api.models.CollectionLookup
import com.raltalin.ondemand.api.models.Configuration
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

import java.util.HashMap

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit generates the implementation at runtime, so each method is usable only through an
 * instance made by Retrofit.create.
 */
interface SBSService {
    @GET
    suspend fun layoutFeedAsync(@Url url: String): LayoutFeed

    @GET
    suspend fun getFeedItemAsync(@Url url: String): Feed

    /**
     * This has the same request shape and result type as getFeedItemAsync, so the two differ only
     * in the URL the caller passes.
     */
    @GET
    suspend fun feedAsync(@Url url: String): Feed

    @GET
    suspend fun getPoliciesAsync(@Url url: String): AllPolicies

    /**
     * The response keeps no schema, and callers must look up keys and cast the values themselves.
     */
    @GET
    suspend fun getPolicyEndpointAsync(@Url url: String): HashMap<String, Any>

    /**
     * The email is sent under the form key "user" and the password under "pass", while express
     * goes as an integer flag.
     */
    @FormUrlEncoded
    @POST("v3/janrain/auth_native_traditional")
    suspend fun traditionalAuthAsync(@Field("context")        context:String,
                                     @Field("user")           email:String,
                                     @Field("pass")           password:String,
                                     @Field("express")        express:Int) : AuthResponse

    /**
     * Sends the device and email and returns a new token in NewMagicLinkTokenResponse.
     */
    @FormUrlEncoded
    @POST("v3/tvlogin_token/newtoken")
    suspend fun requestMagicLinkTokenAsync( @Field("context") context:String,
                                            @Field("device")  device:String,
                                            @Field("email")   email:String): NewMagicLinkTokenResponse

    /**
     * The token travels as an Int form field together with the email it should be mailed to.
     */
    @FormUrlEncoded
    @POST("v3/magiclink")
    suspend fun requestMagicLinkEmailAsync(@Field("context")  context:String,
                                           @Field("token")    token:Int,
                                           @Field("email")    email:String): MagicLinkEmailResponse

    /**
     * This path has no v3/ segment, unlike the newtoken call, so it resolves to a different prefix
     * under the base URL.
     */
    @FormUrlEncoded
    @POST("tvlogin_token/status")
    suspend fun getMagicLinkTokenStatusAsync(@Field("token")    token:Int): MagicLinkTokenStatusResponse

    /**
     * This writes the full preference set, with each flag sent as an Int. setPushAsync and
     * setPushTokenAsync post to the same path with fewer fields.
     */
    @FormUrlEncoded
    @POST("v3/member_preferences")
    suspend fun setPreferencesAsync(@Field("context")       context:String,
                                    @Field("pushToken")     pushToken:String,
                                    @Field("device")        device:String,
                                    @Field("expiryEmail")   expiryEmail:Int,
                                    @Field("expiryPush")    expiryPush:Int,
                                    @Field("newepisodeEmail")   newEpisodeEmail:Int,
                                    @Field("newepisodePush")   newEpisodePush:Int,
                                    @Field("targetAds")   targetAds:Int): HashMap<String, Any>

    /**
     * Only the push-related flags and token are sent, so email flags and targetAds are left out of
     * this request.
     */
    @FormUrlEncoded
    @POST("v3/member_preferences")
    suspend fun setPushAsync(@Field("context")          context:String,
                             @Field("device")           device:String,
                             @Field("pushToken")        pushToken:String,
                             @Field("expiryPush")       expiryPush:Int,
                             @Field("newepisodePush")   newEpisodePush:Int): HashMap<String, Any>

    /**
     * Sends just the push token for the device, with no preference flags.
     */
    @FormUrlEncoded
    @POST("v3/member_preferences")
    suspend fun setPushTokenAsync(@Field("context")     context:String,
                                  @Field("device")      device:String,
                                  @Field("pushToken")   pushToken:String):  HashMap<String, Any>

    /**
     * Returns the raw ResponseBody unparsed, and the caller owns it and must close it.
     */
    @FormUrlEncoded
    @POST
    suspend fun matchSessionsAsync(@Url url:String,
                                   @Field("session")        sbsSession:String,
                                   @Field("remote_session") remoteSession:String): ResponseBody

    @GET
    suspend fun getFavouritesListAsync(@Url url:String): FavouritesListResponse

    /**
     * The request carries only context and device, so the programme being added has to be
     * identified inside the URL.
     */
    @FormUrlEncoded
    @POST
    suspend fun addProgramFavouriteAsync(@Url url:String,
                                           @Field("context")    context:String,
                                           @Field("device")     device:String): FavouritesAddResponse

    @FormUrlEncoded
    @POST
    suspend fun removeProgramFavouriteAsync(@Url url:String,
                                            @Field("context")    context:String,
                                            @Field("device")     device:String): FavouritesRemoveResponse

    /**
     * This has the same form fields as the programme variant, so movie and programme favourites
     * differ only by URL.
     */
    @FormUrlEncoded
    @POST
    suspend fun addMovieFavouriteAsync(@Url url:String,
                                         @Field("context")    context:String,
                                         @Field("device")     device:String): FavouritesAddResponse

    @FormUrlEncoded
    @POST
    suspend fun removeMovieFavouriteAsync(@Url url:String,
                                          @Field("context")    context:String,
                                          @Field("device")     device:String): FavouritesRemoveResponse

    @GET
    suspend fun getDetailsPageLayoutAsync(@Url url:String): DetailsPageViewModel

    /**
     * Retrofit URL-encodes the email as the "email" query parameter on a fixed path.
     */
    @GET("v3/member/about")
    suspend fun getEmailStatusAsync(@Query("email") email: String): AboutMemberResponse

    @GET
    suspend fun lookupCollectionAsync(@Url url: String): CollectionLookup

    @GET
    suspend fun lookupProgramAsync(@Url url: String): ProgramLookup

    /**
     * Posts the survey type id, version and action string as form fields to a caller-built URL.
     */
    @FormUrlEncoded
    @POST
    suspend fun actionSurveyAsync(@Url url: String, @Field("survey_type_id") surveyID: Int, @Field("survey_version") surveyVersion: Int, @Field("action") action: String):HashMap<String, Any>

    @GET
    suspend fun checkSurveyEligibilityAsync(@Url url: String): HashMap<String, Any>



    /**
     * Has no parameters, so whatever identifies the user is not passed by this method.
     */
    @GET("v3/video_progress/all")
    suspend fun userProgressAsync(): ProgressResponse

    @GET("v3/video_config")
    suspend fun videoConfigAsync(@Query ("context") context: String, @Query ("device") device: String, @Query("version") versionNumber: String): Configuration

    /**
     * The request is identical to videoConfigAsync, with the same path, query keys and result
     * type.
     */
    @GET("v3/video_config")
    suspend fun configurationAsync(@Query ("context") context: String, @Query ("device") device: String, @Query("version") versionNumber: String): Configuration

    /**
     * Reads go to a caller-supplied URL, whereas setPreferencesAsync writes to the fixed
     * v3/member_preferences path.
     */
    @GET
    suspend fun getPreferencesAsync(@Url url: String): PreferencesGetResult

    @FormUrlEncoded
    @POST
    suspend fun agreeToPolicyAsync(@Url url: String, @Field("context") context:String, @Field("policy") policyName:String):HashMap<String, Any>

    @GET
    suspend fun listSubscriptionsAsync(@Url url: String): HashMap<String, Any>

    @GET
    suspend fun getProfileAsync(@Url url: String): ProfileDisplayResponse

    @POST
    suspend fun videoProgressAsync(@Url postBody: String): HashMap<String, Any>

    @FormUrlEncoded
    @POST
    suspend fun removeFromContinueWatchingAsync(@Url postBody: String, @Field("videoid") videoID: String):HashMap<String, Any>

    /**
     * Sends the push token as a form field on a URL the caller provides.
     */
    @FormUrlEncoded
    @POST
    suspend fun logoutAsync(@Url postBody: String, @Field("pushToken") pushToken: String):HashMap<String, Any>

    /**
     * This is a GET, and postBody is the full request URL with the search text already in it.
     */
    @GET
    suspend fun searchAutocompleteAsync(@Url postBody: String): SearchAutocompleteResponse

    /**
     * A catch-all GET for endpoints without their own method, returning the untyped map.
     */
    @GET
    suspend fun genericGetAsync(@Url url: String):HashMap<String, Any>

    @GET
    suspend fun validateSessionAsync(@Url url: String):ValidateResponse

    /**
     * Posts the newsletter id and the source under the form keys "id" and "source".
     */
    @FormUrlEncoded
    @POST
    suspend fun newsletterPostAsync(@Url url: String, @Field("id") newsletterID: String, @Field("source") from: String):HashMap<String, Any>

}
