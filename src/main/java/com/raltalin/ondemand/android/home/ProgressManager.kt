/*
 * Caches the signed-in user's watch progress in a BehaviorSubject, so each new subscriber gets the
 * latest response. updateProgress fetches and publishes a response, and progressList reads the
 * cached one as a map.
 */
package com.raltalin.ondemand.android.home

import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.ItemProgress
import com.raltalin.ondemand.api.models.ProgressResponse

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

class ProgressManager(val apiClient: SBSApiClient) {

    var progress: BehaviorSubject<ProgressResponse> = BehaviorSubject.create<ProgressResponse>()

    val progressList: Map<String, ItemProgress>
        get() {
            // Empty map until the first successful update.
            if (!this.progress.hasValue()) {
                return mapOf()
            }

            return this.progress.value?.all?.response ?: mapOf()
        }

    fun updateProgress(): Completable {
        // Fails at once without sending a request when the client is not authenticated.
        if (!this.apiClient.isAuthenticated)
            return Completable.error(IllegalStateException())


        // Only successes are published; a failed fetch keeps the previous value.
        return this.apiClient.userProgress()
            .doOnSuccess { response -> progress.onNext(response) }
            .ignoreElement()
    }
}
