/*
 * Singleton Dagger component built from AppModule and NetModule, whose implementation Dagger
 * generates. apiClient exposes the single SBSApiClient. Each inject method fills the @Inject
 * members of one activity, fragment or service type.
 */
package com.raltalin.ondemand.android.injection

import com.raltalin.ondemand.android.SearchActivity
import com.raltalin.ondemand.android.UserSettingsActivity
import com.raltalin.ondemand.android.detail_view.DetailActivity
import com.raltalin.ondemand.android.home.CollectionFragment
import com.raltalin.ondemand.android.home.FeedFragment
import com.raltalin.ondemand.android.onboarding.OnboardingActivity
import com.raltalin.ondemand.android.push.SBSFirebaseMessagingService
import com.raltalin.ondemand.android.search.SearchFragment
import com.raltalin.ondemand.android.video.LiveStreamHolderActivity
import com.raltalin.ondemand.api.SBSApiClient

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(AppModule::class, NetModule::class))
interface NetComponent {
    /**
     * The one API client, for the application's configuration load.
     */
    fun apiClient(): SBSApiClient

    /**
     * Members injection follows the declared parameter type, so a subclass passed here gets only
     * this type's injected members.
     */
    fun inject(activity: SearchActivity)

    fun inject(activity: UserSettingsActivity)

    fun inject(detailActivity: DetailActivity)

    fun inject(collectionFragment: CollectionFragment)

    fun inject(feedFragment: FeedFragment)

    fun inject(onboardingActivity: OnboardingActivity)

    fun inject(firebaseMessagingService: SBSFirebaseMessagingService)

    fun inject(searchFragment: SearchFragment)

    fun inject(liveStreamHolderActivity: LiveStreamHolderActivity)
}
