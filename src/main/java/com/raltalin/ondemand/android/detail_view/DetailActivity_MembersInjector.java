/*
 * Fills the four dependency fields a DetailActivity reads: the API client, favourites manager,
 * shared preferences and progress manager. The constructor and create only keep the providers.
 * Every call to injectMembers asks each provider for a value and stores it through a static setter
 * that writes the field with no null check. Because values come from the providers at injection
 * time, calling injectMembers twice on the same activity requests each value again and replaces
 * whatever the fields held.
 */
package com.raltalin.ondemand.android.detail_view;

import android.content.SharedPreferences;

import com.raltalin.ondemand.android.home.ProgressManager;
import com.raltalin.ondemand.api.SBSApiClient;
import com.raltalin.ondemand.favourites.FavouritesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
  private final Provider<SBSApiClient> mApiClientProvider;

  private final Provider<FavouritesManager> mFavouritesManagerProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<ProgressManager> mProgressManagerProvider;

  /**
   * A null provider is accepted here and only causes a NullPointerException when injectMembers
   * calls get.
   */
  public DetailActivity_MembersInjector(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<FavouritesManager> mFavouritesManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<ProgressManager> mProgressManagerProvider) {
    this.mApiClientProvider = mApiClientProvider;
    this.mFavouritesManagerProvider = mFavouritesManagerProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.mProgressManagerProvider = mProgressManagerProvider;
  }

  public static MembersInjector<DetailActivity> create(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<FavouritesManager> mFavouritesManagerProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<ProgressManager> mProgressManagerProvider) {
    return new DetailActivity_MembersInjector(mApiClientProvider, mFavouritesManagerProvider, mSharedPreferencesProvider, mProgressManagerProvider);
  }

  @Override
  public void injectMembers(DetailActivity instance) {
    // Assignments run in this order, each right after its own get, so an exception from one
    // provider leaves the later fields with their previous values.
    injectMApiClient(instance, mApiClientProvider.get());
    injectMFavouritesManager(instance, mFavouritesManagerProvider.get());
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    injectMProgressManager(instance, mProgressManagerProvider.get());
  }

  public static void injectMApiClient(DetailActivity instance, SBSApiClient mApiClient) {
    instance.mApiClient = mApiClient;
  }

  public static void injectMFavouritesManager(DetailActivity instance,
      FavouritesManager mFavouritesManager) {
    instance.mFavouritesManager = mFavouritesManager;
  }

  public static void injectMSharedPreferences(DetailActivity instance,
      SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }

  public static void injectMProgressManager(DetailActivity instance,
      ProgressManager mProgressManager) {
    instance.mProgressManager = mProgressManager;
  }
}
