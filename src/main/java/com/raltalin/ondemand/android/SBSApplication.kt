package com.raltalin.ondemand.android

import com.raltalin.ondemand.OnDemandApplication
import com.raltalin.ondemand.android.injection.AppModule
import com.raltalin.ondemand.android.injection.DaggerNetComponent
import com.raltalin.ondemand.android.injection.NetComponent
import com.raltalin.ondemand.android.injection.NetModule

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
    }

    companion object {
        /**
         * The legacy API paths ("v3/...") are relative to this.
         */
        const val BASE_URL = "https://www.broadcaster.example/api/"
    }
}
