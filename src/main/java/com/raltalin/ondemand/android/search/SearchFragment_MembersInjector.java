/*
 * Sets three fields of a search fragment from providers held since construction: the API client,
 * the shared preferences and the progress manager. injectMembers asks each provider for a value on
 * every call, always in that order, and passes each value to its own static setter. The static
 * setters assign the fragment's fields directly, so a caller can set one field without any
 * providers.
 */
package com.raltalin.ondemand.android.search;

import android.content.SharedPreferences;

import com.raltalin.ondemand.android.home.ProgressManager;
import com.raltalin.ondemand.api.SBSApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SBSApiClient> mApiClientProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  private final Provider<ProgressManager> mProgressManagerProvider;

  public SearchFragment_MembersInjector(Provider<SBSApiClient> mApiClientProvider, Provider<SharedPreferences> mSharedPreferencesProvider, Provider<ProgressManager> mProgressManagerProvider) {
    this.mApiClientProvider = mApiClientProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
    this.mProgressManagerProvider = mProgressManagerProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<SBSApiClient> mApiClientProvider, Provider<SharedPreferences> mSharedPreferencesProvider, Provider<ProgressManager> mProgressManagerProvider) {
    return new SearchFragment_MembersInjector(mApiClientProvider, mSharedPreferencesProvider, mProgressManagerProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // get() runs on every injection, so two fragments receive the same object only if the provider
    // returns the same object each time. This class keeps no instance of its own.
    injectMApiClient(instance, mApiClientProvider.get());
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
    injectMProgressManager(instance, mProgressManagerProvider.get());
  }

  public static void injectMApiClient(SearchFragment instance, SBSApiClient mApiClient) {
    instance.mApiClient = mApiClient;
  }

  public static void injectMSharedPreferences(SearchFragment instance, SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }

  public static void injectMProgressManager(SearchFragment instance, ProgressManager mProgressManager) {
    instance.mProgressManager = mProgressManager;
  }
}
