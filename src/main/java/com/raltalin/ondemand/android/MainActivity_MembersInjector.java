/*
 * Populates four dependency fields of a MainActivity: the API client, shared preferences,
 * favourites manager and progress manager. The providers are captured at construction, but values
 * are requested only when injectMembers runs. Each injection therefore asks every provider afresh,
 * and the provider decides whether the object is shared or new. Each static setter assigns one
 * field with no null check and can be used alone to set that field from a value already in hand.
 */
package com.raltalin.ondemand.android;

import android.content.SharedPreferences;

import com.raltalin.ondemand.android.home.ProgressManager;
import com.raltalin.ondemand.api.SBSApiClient;
import com.raltalin.ondemand.favourites.FavouritesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SBSApiClient> mApiClientProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<FavouritesManager> mFavouritesManagerProvider;

  private final Provider<ProgressManager> mProgressManagerProvider;

  public MainActivity_MembersInjector(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<FavouritesManager> mFavouritesManagerProvider,
      Provider<ProgressManager> mProgressManagerProvider) {
    this.mApiClientProvider = mApiClientProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.mFavouritesManagerProvider = mFavouritesManagerProvider;
    this.mProgressManagerProvider = mProgressManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<FavouritesManager> mFavouritesManagerProvider,
      Provider<ProgressManager> mProgressManagerProvider) {
    return new MainActivity_MembersInjector(mApiClientProvider, mSharedPreferencesProvider, mFavouritesManagerProvider, mProgressManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Order matters only when providers have side effects: the API client is fetched and stored
    // first and the progress manager last, and a throwing provider stops the sequence with the
    // earlier fields already assigned.
    injectMApiClient(instance, mApiClientProvider.get());
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    injectMFavouritesManager(instance, mFavouritesManagerProvider.get());
    injectMProgressManager(instance, mProgressManagerProvider.get());
  }

  /**
   * Overwrites any value already in the field, and a null argument is simply stored as null.
   */
  public static void injectMApiClient(MainActivity instance, SBSApiClient mApiClient) {
    instance.mApiClient = mApiClient;
  }

  public static void injectMSharedPreferences(MainActivity instance, SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }

  public static void injectMFavouritesManager(MainActivity instance, FavouritesManager mFavouritesManager) {
    instance.mFavouritesManager = mFavouritesManager;
  }

  public static void injectMProgressManager(MainActivity instance, ProgressManager mProgressManager) {
    instance.mProgressManager = mProgressManager;
  }
}
