/*
 * Fills a FeedFragment's API client, shared preferences and progress manager fields. The
 * constructor and create store the providers without calling them. Each injectMembers call asks
 * all three for a value in turn and passes it to the static setter for that field, which assigns
 * it directly with no check, so a null result is stored as null.
 */
package com.raltalin.ondemand.android.home;

import android.content.SharedPreferences;

import com.raltalin.ondemand.api.SBSApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedFragment_MembersInjector implements MembersInjector<FeedFragment> {
  private final Provider<SBSApiClient> mApiClientProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<ProgressManager> mProgressManagerProvider;

  public FeedFragment_MembersInjector(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<ProgressManager> mProgressManagerProvider) {
    this.mApiClientProvider = mApiClientProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.mProgressManagerProvider = mProgressManagerProvider;
  }

  public static MembersInjector<FeedFragment> create(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider,
      Provider<ProgressManager> mProgressManagerProvider) {
    return new FeedFragment_MembersInjector(mApiClientProvider, mSharedPreferencesProvider, mProgressManagerProvider);
  }

  @Override
  public void injectMembers(FeedFragment instance) {
    // The order is API client, preferences, then progress manager, and each get is directly
    // followed by its assignment, so a provider failure halts the rest.
    injectMApiClient(instance, mApiClientProvider.get());
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    injectMProgressManager(instance, mProgressManagerProvider.get());
  }

  public static void injectMApiClient(FeedFragment instance, SBSApiClient mApiClient) {
    instance.mApiClient = mApiClient;
  }

  /**
   * Can be called without an injector instance to replace only the preferences field.
   */
  public static void injectMSharedPreferences(FeedFragment instance,
      SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }

  public static void injectMProgressManager(FeedFragment instance,
      ProgressManager mProgressManager) {
    instance.mProgressManager = mProgressManager;
  }
}
