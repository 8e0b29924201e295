/*
 * Dagger module that provides the Application it was built with as a singleton, so providers such
 * as NetModule's can take an Application parameter.
 */
package com.raltalin.ondemand.android.injection

import android.app.Application

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Application Module for dependency injection
 *
 */
@Module
class AppModule(private val mApplication: Application) {

    @Provides
    @Singleton
    @JvmName("providesApplication\$app_playStoreRelease")
    internal fun providesApplication(): Application {
        return mApplication
    }
}
