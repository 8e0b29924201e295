/*
 * Sets the API client and progress manager fields of a CollectionFragment. injectMembers fetches
 * one value from each stored provider at call time and hands it to a static setter that assigns
 * the fragment field directly, so a fragment that is injected again gets freshly fetched values.
 */
package com.raltalin.ondemand.android.home;

import com.raltalin.ondemand.api.SBSApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionFragment_MembersInjector implements MembersInjector<CollectionFragment> {
  private final Provider<SBSApiClient> mApiClientProvider;

  private final Provider<ProgressManager> mProgressManagerProvider;

  public CollectionFragment_MembersInjector(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<ProgressManager> mProgressManagerProvider) {
    this.mApiClientProvider = mApiClientProvider;
    this.mProgressManagerProvider = mProgressManagerProvider;
  }

  public static MembersInjector<CollectionFragment> create(
      Provider<SBSApiClient> mApiClientProvider,
      Provider<ProgressManager> mProgressManagerProvider) {
    return new CollectionFragment_MembersInjector(mApiClientProvider, mProgressManagerProvider);
  }

  @Override
  public void injectMembers(CollectionFragment instance) {
    // The API client is assigned first, so if the progress manager provider then throws,
    // mApiClient is already set while mProgressManager keeps its prior value.
    injectMApiClient(instance, mApiClientProvider.get());
    injectMProgressManager(instance, mProgressManagerProvider.get());
  }

  public static void injectMApiClient(CollectionFragment instance, SBSApiClient mApiClient) {
    instance.mApiClient = mApiClient;
  }

  public static void injectMProgressManager(CollectionFragment instance,
      ProgressManager mProgressManager) {
    instance.mProgressManager = mProgressManager;
  }
}
