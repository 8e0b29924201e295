/*
 * Gives a SearchActivity its API client: each injectMembers call queries the stored provider and
 * writes the result, null included, straight into mApiClient.
 */
package com.raltalin.ondemand.android;

import com.raltalin.ondemand.api.SBSApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SBSApiClient> mApiClientProvider;

  /**
   * The provider is only stored here, and get is first called during injectMembers.
   */
  public SearchActivity_MembersInjector(
      Provider<SBSApiClient> mApiClientProvider) {
    this.mApiClientProvider = mApiClientProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SBSApiClient> mApiClientProvider) {
    return new SearchActivity_MembersInjector(mApiClientProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectMApiClient(instance, mApiClientProvider.get());
  }

  public static void injectMApiClient(SearchActivity instance, SBSApiClient mApiClient) {
    instance.mApiClient = mApiClient;
  }
}
