/*
 * Keeps the user's favourites in step with the catalogue service and answers favourite queries
 * from a locally held copy. Add, remove and toggle requests launch on a shared IO scope. Each one
 * calls the service, records analytics on success, then refetches the whole list. The refetch
 * switches to the main thread to set totalItem, publish the list through allFavouriteList and
 * raise hasUpdate, which observers react to. Membership checks read only that published snapshot,
 * so they reflect the last successful fetch, not pending requests.
 */
package com.raltalin.ondemand.repository

import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.java.KoinJavaComponent.inject

class FavouriteManager : FavouritesProvider {

    companion object {
        private val coroutineExceptionHandler =
            CoroutineExceptionHandler { coroutineContext: CoroutineContext, throwable: Throwable ->
                throwable.printStackTrace()
            }

        /**
         * Every FavouriteManager shares this scope because it lives in the companion. The
         * SupervisorJob keeps one failed request from cancelling the others, and uncaught errors
         * reach the handler above.
         */
        val scope = CoroutineScope(
            context = Dispatchers.IO + SupervisorJob() + coroutineExceptionHandler
        )
    }

    private val appStorage: AppStorage by inject(AppStorage::class.java)
    override var allFavouriteList: MutableStateFlow<FavouritesList> = MutableStateFlow(FavouritesList())
    override var hasUpdate: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val analytics: AnalyticsManager by inject(AnalyticsManager::class.java)

    var totalItem: Int = 0
    private var updateJob: Job? = null

    override fun addRemoveItemFavourite(
        id: String,
        action: FavouriteActionType,
        itemType: FavouriteItemType,
        location: String,
    ) {
        // Without a live token the request is dropped silently: nothing is sent and no refetch
        // happens.
        if (appStorage.liveToken.value == null) {
            return
        }
        val itemTypeName = if (itemType == FavouriteItemType.PROGRAM) "program" else "movie"
        scope.launch {
            // Errors are logged under the launched coroutine scope's class name
            val name = this.javaClass.name
            when (action) {
                FavouriteActionType.ADD -> {
                    kotlin.runCatching {
                        v3CatalogueService.addFavouritedItem(type = itemTypeName, id = id)
                    }.also {
                        it.onSuccess {
                            kotlin.runCatching {
                                AnalyticsActions.trackFavouriteEvent(id, true)
                            }.onFailure { Logger.e(name, (it.localizedMessage ?: it.message).toString()) }
                        }
                        it.onFailure { Logger.e(name, (it.localizedMessage ?: it.message).toString()) }
                    }
                }
                FavouriteActionType.REMOVE -> {
                    kotlin.runCatching {
                        v3CatalogueService.removeFavouritedItem(type = itemTypeName, id = id)
                    }.also {
                        it.onSuccess {
                            kotlin.runCatching {
                                AnalyticsActions.trackFavouriteEvent(id, false)
                            }.onFailure { Logger.e(name, (it.localizedMessage ?: "")) }
                        }
                        it.onFailure { Logger.e(name, (it.localizedMessage ?: "")) }
                    }
                }
            }
            // Runs after success and failure alike, so the published list is reloaded from the
            // server either way.
            getAllFavouriteList()
        }
    }

    override fun clear() {
        allFavouriteList.value = FavouritesList(mutableListOf(), mutableListOf())
    }

    fun destroy() {
        updateJob?.cancel("destroy")
        // Cancelling the companion scope stops work for all instances, and anything launched on it
        // afterwards is cancelled before it runs.
        scope.cancel()
    }

    override fun isBaseItemFavourite(baseItem: BaseItem): Boolean {
        var isFav = false
        val id = baseItem.favourableId
        if (id != null) {
            isFav = isItemFavourite(id)
        }
        return isFav
    }

    /**
     * Builds one list from the current snapshot's movies, programs and programsFda, so an id in
     * any of them counts. Before the first fetch the lists are empty and this returns false.
     */
    override fun isItemFavourite(id: String): Boolean {
        val list: MutableList<String> = allFavouriteList.value.movies.toMutableList()
        list.addAll(allFavouriteList.value.programs)
        list.addAll(allFavouriteList.value.programsFda)
        return list.contains(id)
    }

    override fun toggleBaseItemFavourite(baseItem: BaseItem) {
        baseItem.favourableId?.let {
            toggleItemFavourite(it, baseItem.v3FavouriteType(), baseItem.title)
        }
    }

    override fun toggleItemFavourite(id: String, type: FavouriteItemType, location: String) {
        // The choice comes from the local snapshot, so an item not yet loaded counts as not
        // favourite and toggling adds it.
        val isFavourite = isItemFavourite(id)
        addRemoveItemFavourite(
            id = id,
            action = if (isFavourite) FavouriteActionType.REMOVE else FavouriteActionType.ADD,
            itemType = type,
            location = location
        )
    }

    override suspend fun getAllFavouriteList() {
        // When not logged in, returns without touching the current list.
        if (V3CatalogueService.isLoggedIn().not()) return
        kotlin.runCatching {
            val response = v3CatalogueService.getAllFavourites()
            withContext(Dispatchers.Main) {
                // Counts movies and programs only. For example, 2 movies, 3 programs and 4
                // programsFda give 5. Set before the list, whose collectors read it.
                totalItem = response.all.response.movies.size + response.all.response.programs.size
                allFavouriteList.value = response.all.response
                hasUpdate.value = true
            }
        }.also {
            // On failure the previous list and flags stay as they were, and the message goes only
            // to standard output.
            it.onFailure { System.out.print(it.localizedMessage) }
        }
    }

    internal val v3CatalogueService: V3CatalogueService by inject(V3CatalogueService::class.java)
}
