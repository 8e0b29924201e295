package com.raltalin.ondemand.android.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provides the Retrofit.Builder of NetModule. It has no dependencies, so each get() asks the
 * module for a builder and caches nothing itself.
 */
public final class NetModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final NetModule module;

  public NetModule_ProvideRetrofitBuilderFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder(module);
  }

  public static NetModule_ProvideRetrofitBuilderFactory create(NetModule module) {
    return new NetModule_ProvideRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder provideRetrofitBuilder(NetModule instance) {
    return Preconditions.checkNotNull(instance.provideRetrofitBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
