/*
 * Populates the three dependency fields of a LoadingActivity. The constructor only stores one
 * Provider per dependency. injectMembers asks each provider for a value and passes it to a static
 * setter that writes the activity's field directly, so those fields must be visible from this
 * package.
 */
package com.raltalin.ondemand.android;

import android.content.SharedPreferences;

import com.raltalin.ondemand.api.SBSApiClient;
import com.raltalin.ondemand.favourites.FavouritesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  private final Provider<SBSApiClient> mApiClientProvider;

  private final Provider<FavouritesManager> mFavouritesManagerProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  /**
   * The providers are stored without being called or checked, so a null one only shows up as a
   * NullPointerException once injectMembers calls get on it.
   */
  public LoadingActivity_MembersInjector(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<FavouritesManager> mFavouritesManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    this.mApiClientProvider = mApiClientProvider;
    this.mFavouritesManagerProvider = mFavouritesManagerProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<LoadingActivity> create(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<FavouritesManager> mFavouritesManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new LoadingActivity_MembersInjector(
        mApiClientProvider, mFavouritesManagerProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    // Fields are filled in this fixed order, and each get runs just before its own assignment, so
    // if a provider throws, the fields after it stay unset.
    injectMApiClient(instance, mApiClientProvider.get());
    injectMFavouritesManager(instance, mFavouritesManagerProvider.get());
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
  }

  public static void injectMApiClient(LoadingActivity instance, SBSApiClient mApiClient) {
    instance.mApiClient = mApiClient;
  }

  public static void injectMFavouritesManager(
      LoadingActivity instance, FavouritesManager mFavouritesManager) {
    instance.mFavouritesManager = mFavouritesManager;
  }

  public static void injectMSharedPreferences(
      LoadingActivity instance, SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }
}
