/*
 * Dagger factory that supplies SharedPreferences made by NetModule from the Application. Each
 * get() asks the Application provider and calls the module anew, and this class keeps no instance
 * between calls. create builds the factory, and the static provide method applies the module to an
 * Application the caller already holds.
 */
package com.raltalin.ondemand.android.injection;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesSharedPreferences$app_playStoreReleaseFactory implements Factory<SharedPreferences> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvidesSharedPreferences$app_playStoreReleaseFactory(NetModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesSharedPreferences$app_playStoreRelease(module, applicationProvider.get());
  }

  public static NetModule_ProvidesSharedPreferences$app_playStoreReleaseFactory create(
      NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvidesSharedPreferences$app_playStoreReleaseFactory(module, applicationProvider);
  }

  public static SharedPreferences providesSharedPreferences$app_playStoreRelease(NetModule instance,
      Application application) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // every consumer of this binding gets a non-null SharedPreferences.
    return Preconditions.checkNotNull(instance.providesSharedPreferences$app_playStoreRelease(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
