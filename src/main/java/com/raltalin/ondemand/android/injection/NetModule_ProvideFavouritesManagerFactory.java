/*
 * Dagger factory that supplies a FavouritesManager. Each get() pulls an SBSApiClient from its
 * provider and passes it to NetModule.provideFavouritesManager, and this class caches nothing. The
 * static create and provideFavouritesManager methods give the same wiring without holding a
 * factory instance.
 */
package com.raltalin.ondemand.android.injection;

import com.raltalin.ondemand.api.SBSApiClient;
import com.raltalin.ondemand.favourites.FavouritesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvideFavouritesManagerFactory
    implements Factory<FavouritesManager> {
  private final NetModule module;

  private final Provider<SBSApiClient> apiClientProvider;

  public NetModule_ProvideFavouritesManagerFactory(NetModule module,
      Provider<SBSApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public FavouritesManager get() {
    return provideFavouritesManager(module, apiClientProvider.get());
  }

  public static NetModule_ProvideFavouritesManagerFactory create(NetModule module,
      Provider<SBSApiClient> apiClientProvider) {
    return new NetModule_ProvideFavouritesManagerFactory(module, apiClientProvider);
  }

  public static FavouritesManager provideFavouritesManager(NetModule instance,
      SBSApiClient apiClient) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // a null never enters the object graph.
    return Preconditions.checkNotNull(instance.provideFavouritesManager(apiClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
