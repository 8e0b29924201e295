/*
 * Keeps a cached map of viewing progress by id and refreshes it from the API. Results of update go
 * into the progress subject. Reports trigger a refresh in batches, and progressSecondsForId reads
 * the cache.
 */
package com.raltalin.ondemand.progress

import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.ProgressAll
import com.raltalin.ondemand.api.models.ProgressResponse
import com.raltalin.ondemand.common.KAction

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

class ProgressManager(val apiClient: SBSApiClient) {

    private val disposeBag = CompositeDisposable()

    /**
     * The subject starts with an empty map, so the !! fallback in update has a value.
     */
    var progress: BehaviorSubject<ProgressResponse> = BehaviorSubject.createDefault(ProgressResponse(ProgressAll(true, mapOf())))
    /**
     * The fetch runs only when passed true and authenticated. An error re-emits the cached value.
     */
    val update: KAction<Boolean, ProgressResponse> = KAction({ b: Boolean ->
        if (b && apiClient.isAuthenticated){
            apiClient.userProgress().toObservable()
                    .subscribeOn(Schedulers.io())
                    .onErrorReturnItem(progress.value)
        } else {
            Observable.just(progress.value!!)
        }
    })

    val report: KAction<String, HashMap<String, Any>> = KAction({ s: String ->
        apiClient.submitVideoProgress(s).subscribeOn(Schedulers.io())
    })

    init {
        progress.onNext(ProgressResponse(ProgressAll(true, mapOf())))

        disposeBag.add(
                update.outputs.subscribe({ progressResponse ->
                    progress.onNext(progressResponse)
                })
        )

        disposeBag.add(
                report.outputs.buffer(5, TimeUnit.SECONDS).distinct().subscribe{
                    update.execute(true )
                }
        )

        if (apiClient.isAuthenticated) {
            update.execute(true)
        }
    }

    fun progressSecondsForId(id: String): Int {
        // Any missing step gives 0.
        return progress.value?.all?.response?.get(id)?.seconds ?: 0
    }
}
