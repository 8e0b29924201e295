package com.raltalin.ondemand.android

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.raltalin.ondemand.OnDemandApplication
import com.raltalin.ondemand.android.injection.AppModule
import com.raltalin.ondemand.android.injection.DaggerNetComponent
import com.raltalin.ondemand.android.injection.NetComponent
import com.raltalin.ondemand.android.injection.NetModule
import com.raltalin.ondemand.api.models.Configuration
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.configuration.ConfigurationLoadingCallback
import com.raltalin.ondemand.configuration.ConfigurationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The one Application of both generations: the current program's set-up, plus the Dagger
 * component the View screens inject from.
 */
class SBSApplication : OnDemandApplication() {

    lateinit var netComponent: NetComponent
        private set

    override fun onCreate() {
        super.onCreate()
        netComponent = DaggerNetComponent.builder()
            .appModule(AppModule(this))
            .netModule(NetModule(BASE_URL, System.getProperty("http.agent") ?: BuildConfig.APPLICATION_ID, BuildConfig.API_VERSION))
            .build()
        loadConfiguration()

        // The View screens' analytics (Adobe, Nielsen, Branch): the trackers are made here on the
        // main thread; tracking starts once the advertising ID has arrived.
        GlobalScope.launch(Dispatchers.Main.immediate) {
            AnalyticsManager.initialise(
                this@SBSApplication,
                async(Dispatchers.IO) {
                    try {
                        AdvertisingIdClient.getAdvertisingIdInfo(this@SBSApplication).let { Pair(it.id ?: "unknown", it.isLimitAdTrackingEnabled) }
                    } catch (e: Exception) {
                        Pair("unknown", false)
                    }
                },
                appVersion = BuildConfig.VERSION_NAME,
                production = !BuildConfig.DEBUG,
                store = BuildConfig.FLAVOR_env == "store"
            )
        }
    }

    /**
     * The V3 configuration the View screens read their URLs from (the older generation's loading
     * screen did this; the manifest's launcher is now the current MainActivity).
     */
    fun loadConfiguration(): Job =
        ConfigurationManager.loadConfiguration(netComponent.apiClient(), Helper.getDevice(this), BuildConfig.API_VERSION,
            object : ConfigurationLoadingCallback {
                override fun onConfigurationLoaded(configuration: Configuration) = Unit

                override fun onLoadError(reason: String, message: String) {
                    Logger.e("$reason: $message")
                }
            })

    companion object {
        /**
         * The legacy API paths ("v3/...") are relative to this.
         */
        const val BASE_URL = "https://www.broadcaster.example/api/"
    }
}
