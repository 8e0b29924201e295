/*
 * Fills the API client field of a messaging service instance for Dagger's members injection. Each
 * injectMembers call takes one value from the provider stored at construction and passes it to the
 * static injectMApiClient, which assigns the field directly and can also be called on its own.
 */
package com.raltalin.ondemand.android.push;

import com.raltalin.ondemand.api.SBSApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SBSFirebaseMessagingService_MembersInjector implements MembersInjector<SBSFirebaseMessagingService> {
  private final Provider<SBSApiClient> mApiClientProvider;

  public SBSFirebaseMessagingService_MembersInjector(Provider<SBSApiClient> mApiClientProvider) {
    this.mApiClientProvider = mApiClientProvider;
  }

  public static MembersInjector<SBSFirebaseMessagingService> create(Provider<SBSApiClient> mApiClientProvider) {
    return new SBSFirebaseMessagingService_MembersInjector(mApiClientProvider);
  }

  @Override
  public void injectMembers(SBSFirebaseMessagingService instance) {
    injectMApiClient(instance, mApiClientProvider.get());
  }

  public static void injectMApiClient(SBSFirebaseMessagingService instance, SBSApiClient mApiClient) {
    instance.mApiClient = mApiClient;
  }
}
