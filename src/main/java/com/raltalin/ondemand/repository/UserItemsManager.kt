/*
 * Keeps two shared flows, continue-watching and favourites, filled from the catalogue service, and
 * rebuilds them when progress or favourites change. Their state lives in the companion object, so
 * every instance shares the same flows, scope and fetch timestamp. The constructor blocks on a
 * token check, starts collectors on an IO scope and begins the first fetches. Those fetches emit
 * into the watched flows, which then drive the rebuilds. refresh repeats the fetch chain and skips
 * it inside a 10-second window.
 */
package com.raltalin.ondemand.repository

import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.repository.remote.fda.FDAService
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.repository.remote.v3api.continueWatchingCollection
import com.raltalin.ondemand.repository.remote.v3api.favouriteCollection
import com.raltalin.ondemand.repository.token.TokenManager
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.java.KoinJavaComponent.inject

class UserItemsManager {

    private val v3CatalogueService: V3CatalogueService by inject(V3CatalogueService::class.java)
    private val appStorage: AppStorage by inject(AppStorage::class.java)
    private val fdaService: FDAService by inject(FDAService::class.java)
    private val favouriteManager: FavouriteManager by inject(FavouriteManager::class.java)

    private val progressManager: ProgressManager by inject(ProgressManager::class.java)
    private val tokenManager: TokenManager by inject(TokenManager::class.java)



    companion object {
        private val mutableContinueWatchingCollection = MutableStateFlow<ItemCollection?>(null)
        internal val mutableFavouritesCollection = MutableStateFlow<ItemCollection?>(null)
        // SupervisorJob keeps a failing child coroutine from cancelling the other collectors on
        // this scope.
        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        // Set when the class loads, so a refresh in its first 10 seconds can be skipped if both
        // lists are already loaded.
        private var fetchTimeStamp = Date()

        // Only Playable items with a non-null mpxMediaID are kept. A null collection gives an
        // empty list.
        fun getContinueWatchingIDs(): List<Long> {
            return mutableContinueWatchingCollection.value?.items?.mapNotNull { (it as? Playable)?.mpxMediaID } ?: emptyList()
        }
    }

    val continueWatchingCollection: StateFlow<ItemCollection?> = mutableContinueWatchingCollection
    val favouritesCollection: StateFlow<ItemCollection?> = mutableFavouritesCollection

    init {
        // Blocks the constructing thread until token verification finishes, before any collector
        // starts.
        runBlocking { tokenManager.verifyToken() }

        scope.launch {
            // Repeated equal lists are skipped, so an unchanged favourites list triggers no new
            // catalogue request.
            favouriteManager.allFavouriteList.distinctUntilChanged{ old, new -> old == new}.collect {
                // With no live token, favourites are cleared and no request is made.
                if (appStorage.liveToken.value == null) {
                    mutableFavouritesCollection.value = null
                    return@collect
                }
                try {
                    // With no favourites left there is no collection to fetch.
                    if (favouriteManager.totalItem <= 0) {
                        mutableFavouritesCollection.value = null
                        return@collect
                    }
                    val col = v3CatalogueService.favouriteCollection(
                        fdaService,
                        favouriteManager.totalItem
                    )
                    mutableFavouritesCollection.value = col
                }catch (e: Throwable){
                    Logger.e(this::class.java.name, e.localizedMessage ?: "")
                    mutableFavouritesCollection.value = null
                }
            }
        }
        scope.launch {
            progressManager.progress.distinctUntilChanged{ old, new -> old == new}.collect {
                // An empty progress map does not trigger a rebuild, so the previous
                // continue-watching value stays.
                if (it.values.isNotEmpty()) {
                    updateContinueWatching()
                }
            }
        }

        scope.launch {
            progressManager.fetchProgress()
            favouriteManager.getAllFavouriteList()
        }
    }

    internal suspend fun updateContinueWatching() {
        if (appStorage.liveToken.value == null) {
            mutableContinueWatchingCollection.value = null
            return
        }
        // This call sits outside the try, so its exceptions reach the caller instead of clearing
        // the collection.
        tokenManager.verifyToken()
        try {
            mutableContinueWatchingCollection.value =
                v3CatalogueService.continueWatchingCollection(fdaService)
        }catch (e: Throwable){
            Logger.e(this::class.java.name, e.localizedMessage ?: "")
            mutableContinueWatchingCollection.value = null
        }
    }

    /**
     * Only continue-watching is reset. Favourites are left as they are.
     */
    fun clear() {
        mutableContinueWatchingCollection.value = null
    }

    suspend fun refresh(now: Boolean = false, at: Date = Date()) {
        // Skip when the last fetch was under 10 seconds ago and both progress and favourites are loaded
        if (!now) {
            // Example: last fetch at 12:00:00 and at = 12:00:07 gives 7 s < 10 s, so it returns if
            // both lists are non-empty. At 12:00:12 it proceeds.
            if ((at.time - fetchTimeStamp.time).toDuration(DurationUnit.MILLISECONDS) < 10.toDuration(DurationUnit.SECONDS) && progressManager.progress.value.isNotEmpty() && favouriteManager.allFavouriteList.value.isNotEmpty()) return
        }
        try {
            progressManager.fetchProgress()
        }catch (e: Throwable){
            Logger.e("progress fetch error", e)
        }
        try {
            favouriteManager.getAllFavouriteList()
        }catch (e: Throwable){
            Logger.e("favourites fetch error", e)
        }
        // Progress and favourites errors are only logged. An exception from token verification
        // here ends refresh before the timestamp is updated.
        updateContinueWatching()
        fetchTimeStamp = at
    }
}
