/*
 * Dagger factory that turns an OkHttpClient.Builder from its provider into an OkHttpClient through
 * NetModule. The builder is fetched inside get(), so each call works on whatever builder the
 * provider hands out at that moment. No client is cached in this class.
 */
package com.raltalin.ondemand.android.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.OkHttpClient.Builder;

public final class NetModule_ProvideOkHttpClient$app_playStoreReleaseFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Builder> builderProvider;

  public NetModule_ProvideOkHttpClient$app_playStoreReleaseFactory(NetModule module,
      Provider<Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient$app_playStoreRelease(module, builderProvider.get());
  }

  public static NetModule_ProvideOkHttpClient$app_playStoreReleaseFactory create(NetModule module,
      Provider<Builder> builderProvider) {
    return new NetModule_ProvideOkHttpClient$app_playStoreReleaseFactory(module, builderProvider);
  }

  public static OkHttpClient provideOkHttpClient$app_playStoreRelease(NetModule instance,
      Builder builder) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(instance.provideOkHttpClient$app_playStoreRelease(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
