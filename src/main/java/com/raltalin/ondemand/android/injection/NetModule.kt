/*
 * Builds the networking stack. It provides shared preferences and an OkHttp builder that keeps
 * cookies and stamps every request with the user agent, app version and a JSON Accept header. It
 * also provides a Retrofit builder that decodes with the configuration Gson and adapts calls to
 * RxJava2. From these it makes one SBSApiClient, logged in at creation when a saved token exists.
 * The favourites and progress managers share that client. Base URL, user agent and app version
 * come from the constructor.
 */
package com.raltalin.ondemand.android.injection

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import com.raltalin.ondemand.android.home.ProgressManager
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.common.PreferencesStorage
import com.raltalin.ondemand.common.util.PreferencesHelper
import com.raltalin.ondemand.configuration.ConfigurationManager
import com.raltalin.ondemand.favourites.FavouritesManager

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetModule(private val mBaseUrl: String, private val mUserAgent: String, private val mAppVersion: String) {

    @Provides
    @Singleton
    @JvmName("providesSharedPreferences\$app_playStoreRelease")
    internal fun providesSharedPreferences(application: Application): SharedPreferences {
        // The file the current program keeps its token in, so a sign-in counts for both
        return application.getSharedPreferences(PreferencesStorage.pref_file, Context.MODE_PRIVATE)
    }

    @Provides
    @JvmName("provideOkHttpBuilder\$app_playStoreRelease")
    internal fun provideOkHttpBuilder(application: Application): OkHttpClient.Builder {
        // Cookies are kept in memory by SetCookieCache and written to storage through
        // SharedPrefsCookiePersistor, so they outlive the process.
        val cookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(application))

        val dispatcher = Dispatcher()
        // At most two requests run at once on clients built from this builder; further calls wait
        // in the dispatcher's queue.
        dispatcher.maxRequests = 2

        return OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val builder = chain.request()
                            .newBuilder()
                            .header("User-Agent", mUserAgent)
                            .header("X-SBSOnDemand-AppVersion", mAppVersion)
                            .header("Accept", "application/json")

                    // The rebuilt request is finished through New Relic's
                    // OkHttp3Instrumentation.build instead of builder.build().
                    chain.proceed(OkHttp3Instrumentation.build(builder))
                }
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .cookieJar(cookieJar)
                .dispatcher(dispatcher)
    }

    /**
     * Singleton client built from its own builder instance.
     */
    @Provides
    @Singleton
    @JvmName("provideOkHttpClient\$app_playStoreRelease")
    internal fun provideOkHttpClient(builder: OkHttpClient.Builder): OkHttpClient {
        return builder.build()
    }

    @Provides
    @Singleton
    fun provideRetrofitBuilder(): Retrofit.Builder {

        return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(ConfigurationManager.decoderGson))
                .baseUrl(mBaseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    }

    /**
     * preferences and sharedPreferences both resolve to the one singleton SharedPreferences
     * binding.
     */
    @Provides
    @Singleton
    fun provideSBSApiClient(preferences: SharedPreferences,
                            okBuilder: OkHttpClient.Builder,
                            retrofitBuilder: Retrofit.Builder,
                            sharedPreferences: SharedPreferences): SBSApiClient {
        val sbsApiClient = SBSApiClient("android", okBuilder, retrofitBuilder, sharedPreferences)

        // Login state is restored before the client is handed out, so the first injection already
        // sees a signed-in client when a token is saved.
        checkLoginState(preferences, sbsApiClient)
        return sbsApiClient
    }

    @Provides
    @Singleton
    fun provideFavouritesManager(apiClient: SBSApiClient): FavouritesManager {
        return FavouritesManager(apiClient)
    }

    /**
     * Check if APIClient token is set and if so log client in.
     *
     * @param preferences
     * @param sbsApiClient
     */
    private fun checkLoginState(preferences: SharedPreferences, sbsApiClient: SBSApiClient) {
        val token = PreferencesHelper.getToken(preferences)

        // With no saved token the client stays signed out.
        if (token != null) {
            sbsApiClient.login(token)
        }
    }

    /**
     * Singleton, so every injection shares one progress cache within the component.
     */
    @Provides
    @Singleton
    fun provideProgressManager(apiClient: SBSApiClient) = ProgressManager(apiClient)

}
