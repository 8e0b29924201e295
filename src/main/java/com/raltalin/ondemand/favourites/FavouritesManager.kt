package com.raltalin.ondemand.favourites

import android.util.Log
import com.raltalin.ondemand.api.SBSApiClient
import com.raltalin.ondemand.api.models.FavouritesConfig
import com.raltalin.ondemand.api.models.FavouritesList
import com.raltalin.ondemand.api.models.FavouritesListResponse
import com.raltalin.ondemand.api.models.FeedItem
import com.raltalin.ondemand.common.KAction
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.CustomData
import com.raltalin.ondemand.common.analytics.Event
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.configuration.ConfigurationManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.HashMap

class FavouritesManager(val apiClient: SBSApiClient) {
    /**
     * Kept apart from currentList. toggleFavourite, isItemFavourite and the update methods use
     * this field, while isFavourite and getCurrentList read the subject. Neither one is ever
     * copied into the other.
     */
    private var mCurrentList: FavouritesList? = null
    private val currentList = BehaviorSubject.createDefault(FavouritesList())
    /**
     * Refetches only when asked to and when listAll is configured. Otherwise it re-emits
     * currentList's value, so subscribers still get an emission. It feeds currentList only, never
     * mCurrentList.
     */
    private val updateNow: KAction<Boolean, FavouritesList> = KAction({

        val fetchFromBackend: Boolean = it
        val url = ConfigurationManager.configuration?.favourites?.listAll ?: ""
        val result = if (fetchFromBackend && url.isNotEmpty()) {
            apiClient.getFavouritesList(url)
                .map { it.all.response ?: FavouritesList() }
                .subscribeOn(Schedulers.io())
        } else {
            Observable.just(currentList.value ?: FavouritesList())
        }
        return@KAction result
    })


    val markFavourite: KAction<FeedItem, Boolean> = KAction({ item ->
        // determine the url
        val config = ConfigurationManager.configuration?.favourites
        val urlTemplate = when {
            item.isMovie -> config?.addMovie
            item.isTVSeries -> config?.addProgram
            else -> null
        }

        val result = if (urlTemplate != null) {
            val url = urlTemplate.replace("[ID]", item.baseId)
            if (item.isMovie) {
                apiClient.addMovieFavourite(url)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { error ->
                        Logger.e(TAG_MARK_FAVOURITE, error)
                        // Failures become false, so the init subscriber re-emits the cached list
                        // instead of refetching.
                        false
                    }

            } else if (item.isTVSeries) {
                apiClient.addProgramFavourite(url)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { error ->
                        Logger.e(TAG_MARK_FAVOURITE, error)
                        false
                    }
            } else {
                Observable.error(IllegalArgumentException(ERROR_NOT_MOVIE_PROGRAM))

            }
        } else {
            // Items that are neither movie nor series, or that have no configured template, end in
            // an error rather than false.
            Observable.error(IllegalArgumentException(ERROR_NOT_MOVIE_PROGRAM))
        }

        return@KAction result
    })

    val unmarkFavourite: KAction<FeedItem, Boolean> = KAction({ item ->
        // determine the url
        val config: FavouritesConfig? = ConfigurationManager.configuration?.favourites
        val urlTemplate = when {
            item.isMovie -> config?.removeMovie
            item.isTVSeries -> config?.removeProgram
            else -> null
        }

        val result = if (urlTemplate != null) {
            val url = urlTemplate.replace("[ID]", item.baseId)
            if (item.isMovie) {
                apiClient.removeMovieFavourite(url)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { error ->
                        Logger.e(TAG_REMOVE_FAVOURITE, error)
                        false
                    }

            } else if (item.isTVSeries) {
                apiClient.removeProgramFavourite(url)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { error ->
                        Logger.e(TAG_REMOVE_FAVOURITE, error)
                        false
                    }
            } else {
                Observable.error(IllegalArgumentException(ERROR_NOT_MOVIE_PROGRAM))
            }
        } else {
            Observable.error(IllegalArgumentException(ERROR_NOT_MOVIE_PROGRAM))
        }

        return@KAction result
    })

    private val compositeDisposable = CompositeDisposable()

    init {

        compositeDisposable.add(
            markFavourite.outputs
                .subscribe {
                    // The Boolean output drives the reload. True (the request succeeded) refetches
                    // from the backend, while false (a swallowed error) only re-emits the cached
                    // list.
                    updateNow.execute(it)
                })

        compositeDisposable.add(
            unmarkFavourite.outputs
                .subscribe {
                    updateNow.execute(it)
                })

        compositeDisposable.add(
            updateNow.outputs
                .subscribe(
                    { list ->
                        currentList.onNext(list)
                    }))


        // The subscriptions above are set up before this first execute, so its result has a
        // subscriber. A failure here is only logged.
        try {
            updateNow.execute(true)
        } catch (ex: Exception) {
            Log.d("FavouritesManager", "FavouritesManager first load " + ex.localizedMessage)
        }

    }

    /**
     * Update the favourites list in the background
     * asynchronous. Will set the favourites variable
     * Will do nothing if the user is not logged in
     */
    fun updateListInBackground(apiClient: SBSApiClient) {

        if (!apiClient.isAuthenticated) {
            // Nothing to do
            return
        }

        // Ask the API for the list of favourites
        val url: String =
            ConfigurationManager.configuration?.favourites?.listAll
                ?: ""

        apiClient.getFavouritesList(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<FavouritesListResponse> {

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(favouritesListResponse: FavouritesListResponse) {
                    Logger.d("Loaded favourites")
                    // The response may carry no list, which leaves mCurrentList null. Only this
                    // field is updated, not currentList.
                    mCurrentList = favouritesListResponse.all.response
                }

                override fun onError(e: Throwable) {
                    Logger.e("Couldn't load favourites: " + e.message)
                }

                override fun onComplete() {}
            })


    }

    /**
     * Update the list of favourites from the server once the user has
     * logged in. Returns an observable that will complete when done
     *
     * @return completable
     */
    fun updateFavouritesList(apiClient: SBSApiClient): Observable<Void> {

        if (!apiClient.isAuthenticated) {
            // Nothing to do
            return Observable.empty()
        }

        // Ask the API for the list of favourites
        val url = ConfigurationManager.configuration?.favourites?.listAll
            ?: return Observable.empty()

        // There is no subscribeOn here, so the request runs on the subscriber's scheduler. The
        // result never emits items; it only completes or errors.
        return apiClient.getFavouritesList(url)
            .flatMap { it ->
                mCurrentList = it.all.response
                Observable.empty<Void>()
            }
    }

    /**
     * Toggle the favourite marker on the item
     * Does nothing if the user can't edit their
     * list of favourites
     * This will send a request to the backend as part
     * of its process
     * @param item              Item to toggle favourite status for
     */
    fun toggleFavourite(apiClient: SBSApiClient, item: FeedItem) {
        val movie = item.isMovie
        val show = item.isTVSeries

        // Analytics data
        val map = HashMap<String, String>()
        if (show) {
            // Shows are tagged by program ID and everything else by video ID.
            map["video.programID"] = item.baseId
        } else {
            map["video.videoID"] = item.baseId
        }
        map["video.videoGenre"] = item.genre
        map["favouriteType"] = item.type
        map["favouriteTitle"] = item.name

        // Nothing is toggled until mCurrentList has loaded, since the choice between add and
        // remove depends on it.
        if (!apiClient.isAuthenticated
            || mCurrentList == null
        ) {
            // nothing to do
            return
        }

        val favourite = isItemFavourite(apiClient, item)
        var url = ""
        val config = ConfigurationManager.configuration?.favourites
        if (movie && favourite) {
            // Remove movie favourite
            url = config?.removeMovie
                ?: return
            // The local list is changed before the request is sent, so isItemFavourite reflects
            // the toggle straight away.
            mCurrentList?.movies?.remove(item.baseId)
        } else if (movie && !favourite) {
            // Add movie favourite
            url = config?.addMovie
                ?: return
            mCurrentList?.movies?.add(item.baseId)
        } else if (show && favourite) {
            // Remove show favourite
            url = config?.removeProgram
                ?: return
            mCurrentList?.programs?.remove(item.baseId)
        } else if (show && !favourite) {
            // Add show favourite
            url = config?.addProgram
                ?: return
            mCurrentList?.programs?.add(item.baseId)
        } else {
            // Only movies and shows can be favourited
            return
        }

        // Send the request
        url = url.replace("[ID]", item.baseId ?: "")
        apiClient.genericGet(url)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(

                {
                    Logger.d("Toggled favourite")

                    // Refresh the list in the background
                    updateListInBackground(apiClient)

                    // Analytics event
                    val type = if (favourite) {
                        Event.UserActionType.REMOVE_FROM_FAVOURITES
                    } else {
                        Event.UserActionType.ADD_TO_FAVOURITES
                    }
                    AnalyticsManager.trackEvent(
                        type,
                        CustomData(map)
                    )
                },

                {
                    Logger.e("Couldn't toggle favourite")
                    // Restore the local list to its state before the toggle
                    if (movie) {
                        if (favourite) mCurrentList?.movies?.add(item.baseId) else mCurrentList?.movies?.remove(item.baseId)
                    } else {
                        if (favourite) mCurrentList?.programs?.add(item.baseId) else mCurrentList?.programs?.remove(item.baseId)
                    }
                }
            )


    }

    /**
     * Sends the request that marks the item as favourite.
     *
     * @param item The item to mark as favourite
     */
    fun favouriteOn(apiClient: SBSApiClient, item: FeedItem?): Completable {
        // A null item completes without error, while an unauthenticated client gets an error.
        if (item == null) return Completable.complete()

        // Get the add favourite url. Will be different depending on movie or show
        if (!apiClient.isAuthenticated) return Completable.error(Throwable("Not authenticated"))

        // URL for item type
        val config: FavouritesConfig? = ConfigurationManager.configuration?.favourites
        // The movie check comes first, so an item flagged as both is treated as a movie. Other
        // items and a missing template complete without sending a request.
        val url: String? = when {
            item.isMovie -> config?.addMovie
            item.isTVSeries -> config?.addProgram
            else -> return Completable.complete()
        }

        return if (url != null) {
            val s = url.replace("[ID]", item.baseId ?: "")
            apiClient.genericGet(s).ignoreElements()
        } else {
            Completable.complete()
        }
    }

    /**
     * Determine if the item is a favourited one
     * @param item The item
     */
    fun isItemFavourite(apiClient: SBSApiClient, item: FeedItem): Boolean {
        // Until the list loads this answers false and starts a reload, so callers can see false
        // for an item that is a favourite.
        if (mCurrentList == null) {
            // Start reloading list in the background
            updateListInBackground(apiClient)
            return false
        }
        var favourite = false
        if (item.isMovie) {
            favourite = mCurrentList?.movies?.contains(item.baseId) ?: false
        } else if (item.isTVSeries) {
            favourite = mCurrentList?.programs?.contains(item.baseId) ?: false
        }
        return favourite
    }

    /**
     * Should be called from the logout feature
     */
    fun logout() {
        // Only mCurrentList is cleared. The currentList subject keeps its value until
        // clearFavourites is called.
        mCurrentList = null
    }

    /**
     * Convenience method to determine if the item is a favourite or not
     * @param item The item to determine favourite state for
     * @return bool isFav
     */
    fun isFavourite(item: FeedItem?): Boolean {
        val fav = false;
        if (item == null) return fav
        if (item.isMovie) {
            // There should be a blank list for the first emit.
            return this.currentList.value?.movies?.contains(item.baseId) ?: false
        } else if (item.isTVSeries) {
            return this.currentList.value?.programs?.contains(item.baseId) ?: false
        }
        return fav
    }


    /**
     * Present the current favourites list
     */
    fun getCurrentList(): BehaviorSubject<FavouritesList> = this.currentList

    /**
     * Force clear saved favourites
     */
    fun clearFavourites() {
        // Only the subject is reset. mCurrentList is left as it is.
        this.currentList.onNext(FavouritesList())
    }

    companion object {
        private const val TAG_MARK_FAVOURITE = "FavouritesManager-markFavourite"
        private const val TAG_REMOVE_FAVOURITE = "FavouritesManager-unmarkFavourite"
        private const val ERROR_NOT_MOVIE_PROGRAM = "Not a movie or program"
    }
}
