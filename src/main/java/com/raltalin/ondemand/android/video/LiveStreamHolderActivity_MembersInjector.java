/*
 * Sets a live stream activity's shared preferences and API client fields from two providers, in
 * that order. injectMembers fetches one value from each provider on every call and passes it
 * through a static setter. Each setter assigns the field directly, so other code can set a single
 * field without any provider.
 */
package com.raltalin.ondemand.android.video;

import android.content.SharedPreferences;

import com.raltalin.ondemand.api.SBSApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveStreamHolderActivity_MembersInjector implements MembersInjector<LiveStreamHolderActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<SBSApiClient> apiClientProvider;

  public LiveStreamHolderActivity_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider, Provider<SBSApiClient> apiClientProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<LiveStreamHolderActivity> create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<SBSApiClient> apiClientProvider) {
    return new LiveStreamHolderActivity_MembersInjector(sharedPreferencesProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(LiveStreamHolderActivity instance) {
    // A fresh get() on each injection means activities injected by this object share preferences
    // or client instances only when the provider hands back the same one.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  public static void injectSharedPreferences(LiveStreamHolderActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectApiClient(LiveStreamHolderActivity instance, SBSApiClient apiClient) {
    instance.apiClient = apiClient;
  }
}
