/*
 * Dagger factory that supplies an SBSApiClient from four inputs: two SharedPreferences providers,
 * an OkHttp builder provider and a Retrofit builder provider. Each get() resolves all four and
 * passes them by position to NetModule.provideSBSApiClient. No client is cached in this class.
 */
package com.raltalin.ondemand.android.injection;

import android.content.SharedPreferences;

import com.raltalin.ondemand.api.SBSApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient.Builder;

import retrofit2.Retrofit;

public final class NetModule_ProvideSBSApiClientFactory implements Factory<SBSApiClient> {
  private final NetModule module;

  /**
   * The two SharedPreferences providers have the same type. The module receives preferences first
   * and sharedPreferences last, so swapping them in the constructor or in create would change
   * which instance each parameter gets without any compile error.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Builder> okBuilderProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public NetModule_ProvideSBSApiClientFactory(NetModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Builder> okBuilderProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.okBuilderProvider = okBuilderProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SBSApiClient get() {
    // Java evaluates arguments left to right, so the providers are asked in field order, and an
    // exception from any of them stops the call before the module runs.
    return provideSBSApiClient(module, preferencesProvider.get(), okBuilderProvider.get(), retrofitBuilderProvider.get(), sharedPreferencesProvider.get());
  }

  public static NetModule_ProvideSBSApiClientFactory create(NetModule module,
      Provider<SharedPreferences> preferencesProvider, Provider<Builder> okBuilderProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new NetModule_ProvideSBSApiClientFactory(module, preferencesProvider, okBuilderProvider, retrofitBuilderProvider, sharedPreferencesProvider);
  }

  public static SBSApiClient provideSBSApiClient(NetModule instance,
      SharedPreferences preferences, Builder okBuilder, Retrofit.Builder retrofitBuilder,
      SharedPreferences sharedPreferences) {
    // A null client from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSBSApiClient(preferences, okBuilder, retrofitBuilder, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
