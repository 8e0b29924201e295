/*
 * Dagger factory that supplies a ProgressManager. Each get() takes an SBSApiClient from its
 * provider and hands it to NetModule.provideProgressManager. Nothing is cached here, and the
 * static methods repeat the same steps without an instance.
 */
package com.raltalin.ondemand.android.injection;

import com.raltalin.ondemand.android.home.ProgressManager;
import com.raltalin.ondemand.api.SBSApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideProgressManagerFactory
    implements Factory<ProgressManager> {
  private final NetModule module;

  private final Provider<SBSApiClient> apiClientProvider;

  public NetModule_ProvideProgressManagerFactory(NetModule module,
      Provider<SBSApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ProgressManager get() {
    return provideProgressManager(module, apiClientProvider.get());
  }

  public static NetModule_ProvideProgressManagerFactory create(NetModule module,
      Provider<SBSApiClient> apiClientProvider) {
    return new NetModule_ProvideProgressManagerFactory(module, apiClientProvider);
  }

  public static ProgressManager provideProgressManager(NetModule instance, SBSApiClient apiClient) {
    // A null from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideProgressManager(apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
