/*
 * Dagger factory that supplies an OkHttpClient.Builder made by NetModule from the Application.
 * Each get() asks the Application provider again and calls the module again, so this class holds
 * only the module and the provider. The static helper lets callers run the same step with values
 * they already have.
 */
package com.raltalin.ondemand.android.injection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient.Builder;

public final class NetModule_ProvideOkHttpBuilder$app_playStoreReleaseFactory implements Factory<Builder> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvideOkHttpBuilder$app_playStoreReleaseFactory(NetModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Builder get() {
    return provideOkHttpBuilder$app_playStoreRelease(module, applicationProvider.get());
  }

  public static NetModule_ProvideOkHttpBuilder$app_playStoreReleaseFactory create(NetModule module,
      Provider<Application> applicationProvider) {
    return new NetModule_ProvideOkHttpBuilder$app_playStoreReleaseFactory(module, applicationProvider);
  }

  public static Builder provideOkHttpBuilder$app_playStoreRelease(NetModule instance,
      Application application) {
    // A null builder from the module fails here with a NullPointerException, rather than later
    // when a client is built from it.
    return Preconditions.checkNotNull(instance.provideOkHttpBuilder$app_playStoreRelease(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
