/*
 * Builds and holds the app's dependency graph. The Builder collects an AppModule and a NetModule,
 * and the constructor wires providers for the Application, shared preferences, HTTP and Retrofit
 * builders, the API client, and the favourites and progress managers. The inject methods then copy
 * into each target the values it needs. Six of the seven providers cache their first value, so
 * every screen and service injected from one component shares one API client, one preferences
 * object and one of each manager. The constructor runs initialize before returning, so all
 * providers are wired before any inject or apiClient call.
 */
package com.raltalin.ondemand.android.injection;

import android.app.Application;
import android.content.SharedPreferences;

import com.raltalin.ondemand.android.SearchActivity;
import com.raltalin.ondemand.android.SearchActivity_MembersInjector;
import com.raltalin.ondemand.android.UserSettingsActivity;
import com.raltalin.ondemand.android.UserSettingsActivity_MembersInjector;
import com.raltalin.ondemand.android.detail_view.DetailActivity;
import com.raltalin.ondemand.android.detail_view.DetailActivity_MembersInjector;
import com.raltalin.ondemand.android.home.CollectionFragment;
import com.raltalin.ondemand.android.home.CollectionFragment_MembersInjector;
import com.raltalin.ondemand.android.home.FeedFragment;
import com.raltalin.ondemand.android.home.FeedFragment_MembersInjector;
import com.raltalin.ondemand.android.home.ProgressManager;
import com.raltalin.ondemand.android.onboarding.OnboardingActivity;
import com.raltalin.ondemand.android.push.SBSFirebaseMessagingService;
import com.raltalin.ondemand.android.push.SBSFirebaseMessagingService_MembersInjector;
import com.raltalin.ondemand.android.search.SearchFragment;
import com.raltalin.ondemand.android.search.SearchFragment_MembersInjector;
import com.raltalin.ondemand.android.video.LiveStreamHolderActivity;
import com.raltalin.ondemand.android.video.LiveStreamHolderActivity_MembersInjector;
import com.raltalin.ondemand.api.SBSApiClient;
import com.raltalin.ondemand.favourites.FavouritesManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {
  /**
   * Cached for the component's life; both the shared-preferences factory and the OkHttp builder
   * factory read from it.
   */
  private Provider<Application> providesApplication$app_playStoreReleaseProvider;

  private Provider<SharedPreferences> providesSharedPreferences$app_playStoreReleaseProvider;

  /**
   * This one is not wrapped in DoubleCheck, so each get() goes back to the module factory; its
   * only consumer here is the cached API client provider.
   */
  private Provider<OkHttpClient.Builder> provideOkHttpBuilder$app_playStoreReleaseProvider;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<SBSApiClient> provideSBSApiClientProvider;

  private Provider<FavouritesManager> provideFavouritesManagerProvider;

  private Provider<ProgressManager> provideProgressManagerProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that both
   * modules were set.
   */
  private DaggerNetComponent(AppModule appModuleParam, NetModule netModuleParam) {
    initialize(appModuleParam, netModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is assigned before any factory that takes it as an argument, so reordering these
   * lines would pass a still-null field into a factory. DoubleCheck makes the first get() build
   * the value and every later get() return that same object.
   */
  private void initialize(AppModule appModuleParam, NetModule netModuleParam) {
    this.providesApplication$app_playStoreReleaseProvider = DoubleCheck.provider(AppModule_ProvidesApplication$app_playStoreReleaseFactory.create(appModuleParam));
    this.providesSharedPreferences$app_playStoreReleaseProvider = DoubleCheck.provider(NetModule_ProvidesSharedPreferences$app_playStoreReleaseFactory.create(netModuleParam, providesApplication$app_playStoreReleaseProvider));
    this.provideOkHttpBuilder$app_playStoreReleaseProvider = NetModule_ProvideOkHttpBuilder$app_playStoreReleaseFactory.create(netModuleParam, providesApplication$app_playStoreReleaseProvider);
    this.provideRetrofitBuilderProvider = DoubleCheck.provider(NetModule_ProvideRetrofitBuilderFactory.create(netModuleParam));
    // The same shared-preferences provider fills two parameters of the client factory, so both
    // receive the one cached preferences object.
    this.provideSBSApiClientProvider = DoubleCheck.provider(NetModule_ProvideSBSApiClientFactory.create(netModuleParam, providesSharedPreferences$app_playStoreReleaseProvider, provideOkHttpBuilder$app_playStoreReleaseProvider, provideRetrofitBuilderProvider, providesSharedPreferences$app_playStoreReleaseProvider));
    // The favourites and progress managers are built from the single cached client, so they and
    // the injected targets all talk through the same client.
    this.provideFavouritesManagerProvider = DoubleCheck.provider(NetModule_ProvideFavouritesManagerFactory.create(netModuleParam, provideSBSApiClientProvider));
    this.provideProgressManagerProvider = DoubleCheck.provider(NetModule_ProvideProgressManagerFactory.create(netModuleParam, provideSBSApiClientProvider));
  }

  @Override
  public SBSApiClient apiClient() {
    return provideSBSApiClientProvider.get();
  }

  @Override
  public void inject(DetailActivity target) {
    injectDetailActivity(target);
  }

  @Override
  public void inject(FeedFragment target) {
    injectFeedFragment(target);
  }

  @Override
  public void inject(CollectionFragment target) {
    injectCollectionFragment(target);
  }

  @Override
  public void inject(SearchFragment target) {
    injectSearchFragment(target);
  }

  @Override
  public void inject(SearchActivity target) {
    injectSearchActivity(target);
  }

  @Override
  public void inject(UserSettingsActivity target) {
    injectUserSettingsActivity(target);
  }

  @Override
  public void inject(LiveStreamHolderActivity target) {
    injectLiveStreamHolderActivity(target);
  }

  /**
   * Does nothing: no fields are set on this target, though the call is still accepted.
   */
  @Override
  public void inject(OnboardingActivity target) {
  }

  @Override
  public void inject(SBSFirebaseMessagingService target) {
    injectSBSFirebaseMessagingService(target);
  }

  /**
   * Sets four fields and returns the same instance; the favourites and progress managers handed
   * over were built from the same client passed in the first step.
   */
  private DetailActivity injectDetailActivity(DetailActivity instance) {
    DetailActivity_MembersInjector.injectMApiClient(instance, provideSBSApiClientProvider.get());
    DetailActivity_MembersInjector.injectMFavouritesManager(instance, provideFavouritesManagerProvider.get());
    DetailActivity_MembersInjector.injectMSharedPreferences(instance, providesSharedPreferences$app_playStoreReleaseProvider.get());
    DetailActivity_MembersInjector.injectMProgressManager(instance, provideProgressManagerProvider.get());
    return instance;
  }

  /**
   * Same pattern as the detail screen minus favourites: the client, preferences and progress
   * manager, all shared with the other targets of this component.
   */
  private FeedFragment injectFeedFragment(FeedFragment instance) {
    FeedFragment_MembersInjector.injectMApiClient(instance, provideSBSApiClientProvider.get());
    FeedFragment_MembersInjector.injectMSharedPreferences(instance, providesSharedPreferences$app_playStoreReleaseProvider.get());
    FeedFragment_MembersInjector.injectMProgressManager(instance, provideProgressManagerProvider.get());
    return instance;
  }

  /**
   * This fragment receives only the client and the progress manager, with no preferences.
   */
  private CollectionFragment injectCollectionFragment(CollectionFragment instance) {
    CollectionFragment_MembersInjector.injectMApiClient(instance, provideSBSApiClientProvider.get());
    CollectionFragment_MembersInjector.injectMProgressManager(instance, provideProgressManagerProvider.get());
    return instance;
  }

  private SearchFragment injectSearchFragment(SearchFragment instance) {
    SearchFragment_MembersInjector.injectMApiClient(instance, provideSBSApiClientProvider.get());
    SearchFragment_MembersInjector.injectMSharedPreferences(instance, providesSharedPreferences$app_playStoreReleaseProvider.get());
    SearchFragment_MembersInjector.injectMProgressManager(instance, provideProgressManagerProvider.get());
    return instance;
  }

  private SearchActivity injectSearchActivity(SearchActivity instance) {
    SearchActivity_MembersInjector.injectMApiClient(instance, provideSBSApiClientProvider.get());
    return instance;
  }

  private UserSettingsActivity injectUserSettingsActivity(UserSettingsActivity instance) {
    UserSettingsActivity_MembersInjector.injectMApiClient(instance, provideSBSApiClientProvider.get());
    UserSettingsActivity_MembersInjector.injectMSharedPreferences(instance, providesSharedPreferences$app_playStoreReleaseProvider.get());
    return instance;
  }

  /**
   * Preferences are set before the client here, but the order makes no difference because both
   * providers return cached objects.
   */
  private LiveStreamHolderActivity injectLiveStreamHolderActivity(LiveStreamHolderActivity instance) {
    LiveStreamHolderActivity_MembersInjector.injectSharedPreferences(instance, providesSharedPreferences$app_playStoreReleaseProvider.get());
    LiveStreamHolderActivity_MembersInjector.injectApiClient(instance, provideSBSApiClientProvider.get());
    return instance;
  }

  private SBSFirebaseMessagingService injectSBSFirebaseMessagingService(
      SBSFirebaseMessagingService instance) {
    SBSFirebaseMessagingService_MembersInjector.injectMApiClient(instance, provideSBSApiClientProvider.get());
    return instance;
  }

  /**
   * Collects the two modules. Each setter throws NullPointerException on null, and calling the
   * same setter twice keeps only the later module.
   */
  public static final class Builder {
    private NetModule netModule;

    private AppModule appModule;

    private Builder() {
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException if either module was never set. Each call builds a separate
     * component with its own cached objects, so two builds produce two different API clients.
     */
    public NetComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(netModule, NetModule.class);
      return new DaggerNetComponent(appModule, netModule);
    }
  }
}
