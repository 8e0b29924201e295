/*
 * Supplies a UserSettingsActivity with its API client and shared preferences. injectMembers reads
 * one value from each stored provider and passes it to the matching static setter, which assigns
 * the activity field directly. The setters can also be called on their own to set just one field.
 */
package com.raltalin.ondemand.android;

import android.content.SharedPreferences;

import com.raltalin.ondemand.api.SBSApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserSettingsActivity_MembersInjector implements MembersInjector<UserSettingsActivity> {
  private final Provider<SBSApiClient> mApiClientProvider;

  private final Provider<SharedPreferences> mSharedPreferencesProvider;

  public UserSettingsActivity_MembersInjector(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    this.mApiClientProvider = mApiClientProvider;
    this.mSharedPreferencesProvider = mSharedPreferencesProvider;
  }

  public static MembersInjector<UserSettingsActivity> create(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<SharedPreferences> mSharedPreferencesProvider) {
    return new UserSettingsActivity_MembersInjector(mApiClientProvider, mSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(UserSettingsActivity instance) {
    // The API client is fetched and assigned before the preferences, so a provider that throws on
    // get leaves mSharedPreferences unassigned by this call.
    injectMApiClient(instance, mApiClientProvider.get());
    injectMSharedPreferences(instance, mSharedPreferencesProvider.get());
  }

  public static void injectMApiClient(UserSettingsActivity instance, SBSApiClient mApiClient) {
    instance.mApiClient = mApiClient;
  }

  public static void injectMSharedPreferences(
      UserSettingsActivity instance, SharedPreferences mSharedPreferences) {
    instance.mSharedPreferences = mSharedPreferences;
  }
}
