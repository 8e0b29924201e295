/*
 * Sets up the Android application process: it creates the shared cast context, starts Koin with
 * every dependency module, and fetches the advertising id on a background coroutine. The Koin
 * modules are properties filled in while the object is constructed, so they exist by the time
 * onCreate passes them to startKoin. Each registered single is built on first request rather than
 * at startup, so side effects such as analytics initialisation happen at that point. The activity
 * lifecycle callbacks keep a count of started activities and report foreground and background
 * changes to Adobe MobileCore and to AppLifeCycleManager.
 */
package com.raltalin.ondemand

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adobe.marketing.mobile.MobileCore
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.util.DeviceProperties
import com.raltalin.ondemand.analytics.AdobeAnalytics
import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.analytics.AnalyticsManagerImpl
import com.raltalin.ondemand.analytics.receiver.AdobeReceiver
import com.raltalin.ondemand.analytics.receiver.WeltazoReceiver
import com.raltalin.ondemand.common.AdvertisingId
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.PreferencesStorage
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Connectivity
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.login.VerifyViewModel
import com.raltalin.ondemand.odplayer.AppLifeCycleManager
import com.raltalin.ondemand.odplayer.AppLifeCycleState
import com.raltalin.ondemand.odplayer.analytics.ConvivaSessionManager
import com.raltalin.ondemand.repository.APIMemberDataManager
import com.raltalin.ondemand.repository.FavouriteManager
import com.raltalin.ondemand.repository.MemberDataManager
import com.raltalin.ondemand.repository.ProgressManager
import com.raltalin.ondemand.repository.SearchManager
import com.raltalin.ondemand.repository.UserItemsManager
import com.raltalin.ondemand.repository.remote.fda.CatalogueRepository
import com.raltalin.ondemand.repository.remote.fda.ContentSearchClient
import com.raltalin.ondemand.repository.remote.fda.ContentSearchService
import com.raltalin.ondemand.repository.remote.fda.EPGApiClient
import com.raltalin.ondemand.repository.remote.fda.EPGService
import com.raltalin.ondemand.repository.remote.fda.FDAApiClient
import com.raltalin.ondemand.repository.remote.fda.FDAService
import com.raltalin.ondemand.repository.remote.modules.legacyCatalogueModule
import com.raltalin.ondemand.repository.remote.modules.recsModule
import com.raltalin.ondemand.repository.remote.modules.tokenModule
import com.raltalin.ondemand.repository.remote.recs.RecsAPIService
import com.raltalin.ondemand.repository.remote.recs.RecsAPiClient
import com.raltalin.ondemand.repository.remote.v3api.SessionService
import com.raltalin.ondemand.repository.remote.v3api.V3APICatalogue
import com.raltalin.ondemand.repository.remote.v3api.V3APIClient
import com.raltalin.ondemand.repository.remote.v3api.V3APISession
import com.raltalin.ondemand.repository.remote.v3api.V3APIVideoStream
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.repository.remote.v3api.V3ProgressService
import com.raltalin.ondemand.repository.remote.v3api.VideoStreamService
import com.raltalin.ondemand.repository.token.AuthExchangeClient
import com.raltalin.ondemand.repository.token.AuthExchangeService
import com.raltalin.ondemand.repository.token.TokenManager
import com.raltalin.ondemand.repository.token.TokenViewModel
import com.raltalin.ondemand.repository.token.tokenViewModelModule
import com.raltalin.ondemand.ui.AppViewModel
import com.raltalin.ondemand.ui.explore.ExploreViewModel
import com.raltalin.ondemand.ui.page.PageViewModel
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

open class OnDemandApplication : Application(), Application.ActivityLifecycleCallbacks {

    // Number of started activities, used to detect app foreground/background transitions
    private var activityReferences = 0
    private var isActivityChangingConfigurations = false
    /**
     * Koin's inject is lazy, so this field is resolved on first access; that access must come
     * after startKoin in onCreate, or no definition is registered yet.
     */
    private val appStorage: AppStorage by KoinJavaComponent.inject<AppStorage>(AppStorage::class.java)

    private val v3CatalogueService: V3CatalogueService by KoinJavaComponent.inject<V3CatalogueService>(V3CatalogueService::class.java)

    override fun onCreate() {
        super.onCreate()

        // Registering here means every activity started from now on updates the started-activity
        // count below.
        registerActivityLifecycleCallbacks(this)

        // This call creates the shared cast context with its own single-thread executor; the
        // module's no-argument CastContext.getSharedInstance() definition depends on it having
        // been set up here first.
        CastContext.getSharedInstance(this, Executors.newSingleThreadExecutor())

        // startKoin can run only once per process, so every module must be listed in this single
        // call.
        startKoin {
            // Level.NONE turns off Koin's own log output.
            androidLogger(Level.NONE)
            androidContext(this@OnDemandApplication)
            modules(
                preferencesModule,
                recsModule,
                injectionModule,
                viewModelModule,
                tokenModule,
                tokenViewModelModule,
                legacyCatalogueModule
            )
        }

        // This is launched after Koin starts, and it does not block onCreate; code that reads
        // AdvertisingId.advertisingId early may see the value from before this fetch finishes.
        getAdvertisingId()
    }

    var preferencesModule: Module = module {
        single<AppStorage> {
            PreferencesStorage(this@OnDemandApplication)
        }

        // Registered under a name, so consumers must ask for it with named("defaultOkHttp"), as
        // the progress and catalogue services do.
        single<OkHttpClient>(named("defaultOkHttp")) {
            OkHttpClient
                .Builder()
                .build()
        }
    }

    var viewModelModule: Module = module {
        viewModelOf(::ExploreViewModel)
        viewModelOf(::AppViewModel)
        // The PageViewModel argument comes from the parameters given at the injection site, so
        // callers must pass one with parametersOf.
        viewModel { PageViewModel(it.get()) }
        viewModel { VerifyViewModel() }
    }

    /**
     * Being open, this module can be replaced by a subclass, and the replacement is what onCreate
     * passes to startKoin.
     */
    open var injectionModule: Module = module {

        single<FDAService> { FDAApiClient(get(), get(), false).buildService }

        single<EPGService> { EPGApiClient(get()).buildService }

        single<ContentSearchService> { ContentSearchClient(get(), get(), false).buildService }

        // AdobeAnalytics is initialised only when an AdobeReceiver is first resolved, not at app
        // start.
        single<AdobeReceiver> {
            val receiver = AdobeReceiver(baseContext)
            AdobeAnalytics.initialise(this@OnDemandApplication)
            receiver
        }

        single<AnalyticsManager> {
            // The labelled return hands back the AnalyticsManagerImpl after apply has run
            // initialise on it.
            return@single AnalyticsManagerImpl().apply {
                // The network type is read once, when the singleton is created; this definition
                // does not refresh it later.
                initialise(this@OnDemandApplication, connectionType = Connectivity.getNetworkType(applicationContext))
            }
        }

        single<VideoStreamService> {
            V3APIVideoStream().service()
        }

        single<CatalogueRepository> {
            CatalogueRepository()
        }

        single<SessionService> {
            V3APISession().service()
        }

        single<V3ProgressService> {
            V3APIClient(get(named("defaultOkHttp"))).buildService
        }

        single<ProgressManager> {
            ProgressManager()
        }

        single<FavouriteManager> {
            FavouriteManager()
        }

        single<SearchManager> {
            SearchManager()
        }

        single<MemberDataManager> {
            APIMemberDataManager()
        }

        single<V3CatalogueService> {
            V3APICatalogue(get(named("defaultOkHttp"))).buildService
        }

        single<UserItemsManager> {
            UserItemsManager()
        }

        single {
            // This returns the instance created in onCreate rather than building a new one.
            CastContext.getSharedInstance()
        }

        single {
            ConvivaSessionManager(this@OnDemandApplication)
        }

        single<WeltazoReceiver> {
            // The device type is given as "tablet" or "phone" from DeviceProperties.isTablet; like
            // the analytics manager, the network type is captured only when this singleton is
            // first built.
            WeltazoReceiver(null, AnalyticsManager.weltazoVendorId,
                if (DeviceProperties.isTablet(this@OnDemandApplication)) "tablet" else "phone",
                Connectivity.getNetworkType(applicationContext))
        }

        single<AuthExchangeService> {
            AuthExchangeClient(get(), get()).buildService
        }

        single<RecsAPIService> {
            RecsAPiClient(get(), get()).buildService
        }

        // It is declared as a single, not a viewModel, so one TokenViewModel is shared by every
        // requester instead of being tied to one screen's lifecycle.
        single<TokenViewModel> {
            TokenViewModel(get())
        }

        single<TokenManager> {
            TokenManager(get(), get())
        }
    }

    private fun getAdvertisingId() {
        GlobalScope.launch {
            try {
                // getAdvertisingIdInfo blocks, so it runs in the GlobalScope coroutine off the
                // main thread; a null id falls back to DEFAULT_GAID.
                AdvertisingId.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).id
                        ?: DEFAULT_GAID
            } catch (e: IOException) {
            } catch (e: TimeoutException) {
                // On timeout the stored id stays as it was.
                Logger.d("Time out trying to retrieve advertising id")
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        ++activityReferences
        // Example: with no activity running, the first start moves the count from 0 to 1 and marks
        // the app as in the foreground. During a rotation the old instance's stop sets the flag,
        // so the restart from 0 to 1 posts nothing.
        if (activityReferences == 1 && !isActivityChangingConfigurations) {
            MobileCore.lifecycleStart(null)
            // postValue hands the new state to the main thread, so observers receive it after this
            // callback returns.
            AppLifeCycleManager.lifecycleState.postValue(AppLifeCycleState.FOREGROUND)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        // The flag is read before the count is decremented, so the check below knows whether this
        // stop is only a configuration change.
        val tmp = activity.isChangingConfigurations
        isActivityChangingConfigurations = tmp

        --activityReferences
        // Example: pressing Home with one activity drops the count from 1 to 0 with the flag
        // false, so BACKGROUND is posted and the Adobe lifecycle is paused. Rotating also drops
        // the count to 0, but the flag is true, so nothing is reported.
        if (activityReferences == 0 && !isActivityChangingConfigurations) {
            // The lifecycle state is posted before MobileCore.lifecyclePause, the reverse of the
            // order in onActivityStarted.
            AppLifeCycleManager.lifecycleState.postValue(AppLifeCycleState.BACKGROUND)
            MobileCore.lifecyclePause()
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    companion object {
        /**
         * Stored as the advertising id whenever the platform returns none.
         */
        private const val DEFAULT_GAID = "00000000-0000-0000-0000-000000000000"
    }
}
