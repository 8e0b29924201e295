/*
 * Supplies the Application held by AppModule to the dependency graph, for a component to wrap and
 * reuse. Both get() and the static helper call the module method, and a null result throws
 * NullPointerException at once instead of reaching the objects that depend on it.
 */
package com.raltalin.ondemand.android.injection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplication$app_playStoreReleaseFactory implements Factory<Application> {
  private final AppModule module;

  public AppModule_ProvidesApplication$app_playStoreReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providesApplication$app_playStoreRelease(module);
  }

  public static AppModule_ProvidesApplication$app_playStoreReleaseFactory create(AppModule module) {
    return new AppModule_ProvidesApplication$app_playStoreReleaseFactory(module);
  }

  public static Application providesApplication$app_playStoreRelease(AppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesApplication$app_playStoreRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
