/*
 * Builds the favourites screen page from the user's continue-watching and favourites collections
 * and publishes it as LiveData, either as built or regrouped by item type. Two collectors started
 * in init rebuild the page whenever either collection emits. lifecycleResume adds a collector that
 * rebuilds the page on each sort change. Every rebuild runs on the main thread because it sets a
 * LiveData value. Context-menu actions go to shared helper functions and the injected managers,
 * and onCleared cancels the init collectors.
 */
package com.raltalin.ondemand.ui.favourites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.LayoutType
import com.raltalin.ondemand.model.fda.catalogue.Page
import com.raltalin.ondemand.repository.FavouriteManager
import com.raltalin.ondemand.repository.ProgressManager
import com.raltalin.ondemand.repository.UserItemsManager
import com.raltalin.ondemand.repository.remote.fda.FDAService
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.ui.home.ContextMenu
import com.raltalin.ondemand.ui.home.contextMenuSubTitle
import com.raltalin.ondemand.ui.home.markAsWatched
import com.raltalin.ondemand.ui.home.remainingTime
import com.raltalin.ondemand.ui.home.removeItemFromContinueWatchingRow
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import org.koin.java.KoinJavaComponent.inject

class FavouritesViewModel() : ViewModel(),
    ContextMenu {

    // Coroutines
    private val localScope = CoroutineScope(Dispatchers.IO)

    // Data
    private val _page: MutableLiveData<Page?> = MutableLiveData(null)
    val page: LiveData<Page?> = _page
    /**
     * A null sort value counts as false in createPage, so the page is shown unsorted.
     */
    private var _sort: MutableLiveData<Boolean?> = MutableLiveData(false)
    val sort: LiveData<Boolean?> = _sort
    /**
     * Both layouts are rebuilt on every createPage call, and only the one picked by the sort flag
     * is published.
     */
    private var rawPage: Page? = null
    private var sortedPage: Page? = null

    // Managers
    private val progressManagerLazy = inject<ProgressManager>(ProgressManager::class.java)
    private val progressManager: ProgressManager get() = progressManagerLazy.value
    private val favouriteManagerLazy = inject<FavouriteManager>(FavouriteManager::class.java)
    private val favouriteManager: FavouriteManager get() = favouriteManagerLazy.value
    private val appStorageLazy = inject<AppStorage>(AppStorage::class.java)
    val appStorage: AppStorage get() = appStorageLazy.value
    /**
     * Each manager is resolved on first use of its getter; userItemsManager is resolved during
     * construction because the collection fields below read it.
     */
    private val userItemsManagerLazy = inject<UserItemsManager>(UserItemsManager::class.java)
    private val userItemsManager: UserItemsManager get() = userItemsManagerLazy.value

    // Collections Data
    private val favourites: StateFlow<ItemCollection?> = userItemsManager.favouritesCollection
    private val continueWatching: StateFlow<ItemCollection?> = userItemsManager.continueWatchingCollection

    init {
        // Launched on the main dispatcher even though the scope uses IO, because createPage sets
        // LiveData.value, which must happen on the main thread. A StateFlow hands over its current
        // value at once, so each collector builds the page straight away.
        localScope.launch(Dispatchers.Main) {
            favourites.collect {
                // The emitted value is ignored: createPage reads the current value of both flows,
                // so a change in either one rebuilds the whole page.
                createPage()
            }
        }

        localScope.launch(Dispatchers.Main) {
            continueWatching.collect {
                createPage()
            }
        }
    }

    override fun onCleared() {
        // Stops only the init collectors; the collector from lifecycleResume runs in its caller's
        // coroutine and keeps running.
        localScope.cancel()
        super.onCleared()
    }

    internal fun createPage() {
        val newList = mutableListOf<ItemCollection>()
        // Continue watching goes first and favourites second; a null collection is left out, so
        // with both null the page has no sections.
        continueWatching.value?.let {
            newList.add(it)
        }
        favourites.value?.let {
            newList.add(it)
        }
        // Each build copies the shared template, so the page keeps its fixed id and title.
        rawPage = newPage.copy(sections = newList)
        sortedPage = sortedPage(rawPage)
        _page.value =  if (_sort.value == true) sortedPage else rawPage
    }

    // Continue watching rows as carousels, followed by favourites grouped by item type
    private fun sortedPage(from: Page?): Page? {
        // Returns null for a null page, and the page unchanged when there are no favourites.
        var newPage = from?.copy()
        newPage ?: return null
        val favCollection = favourites.value ?: return newPage
        // Only continue-watching sections are kept from the page, switched to carousel layout; the
        // single favourites section is replaced by the groups built below.
        val cws = newPage.sections.filter { it.entityType == ItemCollection.EntityType.CONTINUE_WATCHING }.map {
            it.copy(layout = LayoutType.CAROUSEL)
        }
        // groupBy keeps first-seen order: favourites [Series A, Movie B, Series C] give a Series
        // section holding A and C, then a Movies section holding B. Each id is a name-based UUID
        // of the group label, so it stays the same across rebuilds. The title is the label's text
        // after its last dot.
        val favsCollections = favCollection.items.groupBy { it.favouriteGroup() }.map { entry ->
            ItemCollection(
                id = UUID.nameUUIDFromBytes(entry.key.toByteArray()),
                title = entry.key.split(".").last(),
                entityType = ItemCollection.EntityType.DYNAMIC_COLLECTION,
                items = entry.value,
                layout = LayoutType.CAROUSEL,
                description = "",
                localeID = Locale.ENGLISH
            )
        }
        newPage = newPage.copy(sections = cws + favsCollections)
        return newPage
    }

    // Methods
    fun toggleSort(sorted: Boolean = false){
        // Only stores the flag. The page is rebuilt once the collector in lifecycleResume sees the
        // change, so nothing changes on screen until that collector is running. Must be called on
        // the main thread.
        _sort.value = sorted
    }

    /**
     * Suspends until its coroutine is cancelled. asFlow emits the current sort value first, so the
     * page is rebuilt at once and then again on every change.
     */
    suspend fun lifecycleResume() {
        withContext(Dispatchers.Main) {
            _sort.asFlow().collectLatest {
                createPage()
            }
        }
    }

    // Context Menu
    override fun contextMenuSubtitle(baseItem: BaseItem): String =
        contextMenuSubTitle(baseItem)

    override fun markAsWatched(shouldMarkAsWatched: Boolean, baseItem: BaseItem)
        = markAsWatched(shouldMarkAsWatched = shouldMarkAsWatched, baseItem = baseItem, progressManager = progressManager)

    override fun removeItemFromContinueWatchingRow(baseItem: BaseItem) {
        // When logged out the call does nothing.
        if (isLoggedIn) removeItemFromContinueWatchingRow(baseItem = baseItem, progressManager = progressManager)
    }

    override fun isItemFavourited(baseItem: BaseItem) = favouriteManager.isBaseItemFavourite(baseItem)

    override fun toggleFavouriteItem(baseItem: BaseItem) {
        favouriteManager.toggleBaseItemFavourite(baseItem)
    }

    /**
     * Read from V3CatalogueService on every access, never cached.
     */
    override val isLoggedIn: Boolean get() = V3CatalogueService.isLoggedIn()

    override fun remainingTime(baseItem: BaseItem): String = remainingTime(baseItem, progressManager)

    override fun progressSecondsForId(id: String) =
        progressManager.progressSecondsForId(id)

    override fun progressPrecentRatioForId(id: String): Float =
        progressManager.progressPercentRatioForId(id)

    suspend fun refresh() {
        // Any new collection values this publishes reach the page through the init collectors.
        userItemsManager.refresh(true)
    }

    companion object {
        private val v3CatalogueServiceLazy = inject<V3CatalogueService>(V3CatalogueService::class.java)
        val v3CatalogueService: V3CatalogueService get() = v3CatalogueServiceLazy.value

        private val fdaServiceLazy = inject<FDAService>(FDAService::class.java)
        val fdaService: FDAService get() = fdaServiceLazy.value

        /**
         * Fixed id carried by the newPage template below, which createPage copies with fresh
         * sections on every build.
         */
        private val favouritesPageUUID: UUID = UUID.fromString(
            "f490def3-ac61-451c-ace5-ddf294e0191b")

        // New Favourite Page
        val newPage: Page = Page(
            id = favouritesPageUUID,
            title = "Favourite",
            slug = "",
            description = "",
            sections = listOf(),
            entityType = Page.EntityType.PAGE,
            localeID = Locale("en")
        )
    }
}
