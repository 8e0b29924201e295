/*
 * Holds app-wide UI state for the navigation shell: route, screen title, top bar, side drawer and
 * a bottom-sheet context menu. It also exposes progress and favourites flows from injected
 * providers. Two collectors started in init keep the context menu's item state in step with those
 * flows. Every write to _contextMenuState is followed by copying the new value into _navState, so
 * both states show the same menu. At startup it also registers a push token when logged in and
 * creates a stored unique id when a token exists.
 */
package com.raltalin.ondemand.ui

import android.content.res.Resources
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.TweenSpec
import androidx.compose.material.DrawerValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.FavouriteManager
import com.raltalin.ondemand.repository.FavouritesProvider
import com.raltalin.ondemand.repository.ProgressManager
import com.raltalin.ondemand.repository.ProgressProvider
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.ui.components.DirectionalDrawerState
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class AppViewModel : ViewModel() {

    /**
     * Dependencies are resolved lazily through Koin on first access.
     */
    private val v3CatalogueService by KoinJavaComponent.inject<V3CatalogueService>(V3CatalogueService::class.java)

    /**
     * The provider is looked up with the ProgressManager class as the key, so a binding must exist
     * under that type; the same applies to FavouriteManager below.
     */
    private val progressProvider by KoinJavaComponent.inject<ProgressProvider>(
        ProgressManager::class.java,
    )
    private val favouritesProvider by KoinJavaComponent.inject<FavouritesProvider>(
        FavouriteManager::class.java,
    )

    private val storage by KoinJavaComponent.inject<AppStorage>(AppStorage::class.java)

    /**
     * One sheet state is built for the view model's lifetime, using the system display density and
     * a 600 ms ease-in-out tween. Half-expanded is skipped, so show() goes straight to expanded.
     */
    @OptIn(ExperimentalMaterialApi::class)
    private val _contextMenuState =
        mutableStateOf(
            ContextMenuState(
                null,
                ModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    density = Density(Resources.getSystem().displayMetrics.density),
                    animationSpec = TweenSpec(600, 0, EaseInOut),
                    isSkipHalfExpanded = true
                )
            )
        )

    /**
     * NavigationState keeps its own copy of the context menu state, so it must be re-copied after
     * each context menu change or it would show the old item.
     */
    private val _navState =
        mutableStateOf(
            NavigationState(
                screenTitle = null,
                drawerState = DirectionalDrawerState(DrawerValue.Closed),
                contextMenuState = _contextMenuState.value
            )
        )

    /**
     * The cast requires the provider to actually expose a StateFlow; otherwise construction throws
     * ClassCastException. The map is looked up by playableVideoId.
     */
    val progressFlow: StateFlow<Map<String, ItemProgress>> =
        progressProvider.progress as StateFlow<Map<String, ItemProgress>>

    val favouritesFlow: StateFlow<FavouritesList> =
        favouritesProvider.allFavouriteList as StateFlow<FavouritesList>

    val contextMenuState: State<ContextMenuState> = _contextMenuState as State<ContextMenuState>
    val navState: State<NavigationState> = _navState as State<NavigationState>
    val _currentRoute = mutableStateOf<String?>(null)
    val currentRoute: State<String?> = _currentRoute as State<String?>
    /**
     * Starts as the inverse of the persisted flag, so a user who finished onboarding never sees it
     * again.
     */
    val shouldOnboard = mutableStateOf(!storage.completedOnboarding)

    private val _isLoading = MutableStateFlow<Boolean>(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        _isLoading.value = false

        viewModelScope.launch() {
            // Progress is applied only while the menu shows an item and the map has an entry for
            // its video. A missing key leaves the earlier progress in place rather than clearing
            // it.
            progressFlow.collectLatest { map ->
                val currentContextState = _contextMenuState.value.itemState

                if (currentContextState != null && map.containsKey(currentContextState.item.playableVideoId)) {
                    val newItemState = currentContextState.copy(
                        progress = map[currentContextState.item.playableVideoId]
                    )
                    _contextMenuState.value = _contextMenuState.value.copy(itemState = newItemState)
                    _navState.value = _navState.value.copy(contextMenuState = _contextMenuState.value)
                }
            }
        }
        viewModelScope.launch() {
            // Unlike progress, isFavourite is recomputed on every emission while an item is shown,
            // so a removal also clears the flag.
            favouritesFlow.collectLatest { favourites ->
                val currentContextState = _contextMenuState.value

                currentContextState.itemState?.let { itemState ->
                    val newFavouriteState =
                        itemState.copy(isFavourite = favourites.contains(itemState.item.favourableId))
                    _contextMenuState.value = currentContextState.copy(itemState = newFavouriteState)
                    _navState.value = _navState.value.copy(contextMenuState = _contextMenuState.value)
                }
            }
        }
        setupFirebase()
        setupUniqueIdForVideoStreamApi()
    }

/**
 * State is written only when the route really changes. On a change, hideTopBar is derived from the
 * route, which overrides any earlier hideTopBar()/showTopBar() call.
 */
fun updateCurrentRoute(route: String?) {
    if (_currentRoute.value != route) {
        _currentRoute.value = route
        _navState.value = _navState.value.copy(
            currentRoute = route,
            hideTopBar = !NavigationState.shouldShowTopBar(route)
        )
    }
}
    /**
     * The update is launched rather than awaited, so this returns before the title changes.
     */
    suspend fun updateTopBarTitle(title: String? = null) {
        viewModelScope.launch {
            _navState.value = _navState.value.copy(screenTitle = title)
        }
    }

    fun showBottomBar(): Boolean {
        return _navState.value.bottomBarVisible()
    }
    fun showMiniPlayer(): Boolean {
        return _navState.value.miniPlayerVisible()
    }

    @OptIn(ExperimentalMaterialApi::class)
    suspend fun showContextMenu(
        item: BaseItem,
        fromContinueWatching: Boolean,
        displayType: DisplayType
    ) {
        // Favourite and progress are read from the current flow values when the menu opens; later
        // changes arrive through the init collectors.
        viewModelScope.launch (Dispatchers.Main){
            val isFavourite = favouritesFlow.value.contains(item.favourableId)
            val progress = progressFlow.value[item.playableVideoId]

            val displayState = BaseItemDisplayState(displayType, item, isFavourite, progress,fromContinueWatching)
            _contextMenuState.value =
                _contextMenuState.value.copy(itemState = displayState)
            _navState.value =
                _navState.value.copy(contextMenuState = _contextMenuState.value)
        }
        // show() runs in the caller's coroutine and is not sequenced after the launched state
        // update above.
        _contextMenuState.value.modalState.show()
    }

    @OptIn(ExperimentalMaterialApi::class)
    suspend fun hideContextMenu() {
        viewModelScope.launch (Dispatchers.Main){
            _contextMenuState.value =
                _contextMenuState.value.copy(itemState = null)
            _navState.value =
                _navState.value.copy(contextMenuState = _contextMenuState.value)
        }
        // Clearing itemState also stops both init collectors from touching the menu until it is
        // shown again.
        _contextMenuState.value.modalState.hide()


    }

    @OptIn(ExperimentalMaterialApi::class)
    suspend fun showSideDrawer() {
        // navState copies keep the same drawerState instance, so opening or closing it here acts
        // on the drawer the UI holds.
        _navState.value.drawerState.open()
    }

    @OptIn(ExperimentalMaterialApi::class)
    suspend fun hideSideDrawer() {
        _navState.value.drawerState.close()
    }

    /**
     * This flag lasts only until updateCurrentRoute sees a different route.
     */
    suspend fun hideTopBar(){
        viewModelScope.launch(Dispatchers.Main) {
            _navState.value = _navState.value.copy(hideTopBar = true)
        }
    }

    suspend fun showTopBar(){
        viewModelScope.launch(Dispatchers.Main) {
            _navState.value = _navState.value.copy(hideTopBar = false)
        }
    }

    /**
     * The fetch runs in a standalone IO scope, not viewModelScope, so clearing the view model does
     * not cancel it. This function returns before the fetch finishes.
     */
    suspend fun getAllFavourites() {
        CoroutineScope(Dispatchers.IO).launch {
            favouritesProvider.getAllFavouriteList()
        }
    }

    private fun retrievePushToken() {
        // Logged-in status here comes from V3CatalogueService, not from the stored token used by
        // isLoggedIn() below.
        if (V3CatalogueService.isLoggedIn()) {
            FirebaseMessaging
                .getInstance()
                .token
                .addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        // On failure the error is logged only when an exception is attached, and
                        // no token is sent.
                        task.exception?.let { Logger.e("Fetching FCM registration token failed", it) }
                        return@addOnCompleteListener
                    }

                    // Get new FCM registration token
                    val token = task.result

                    // Sending runs in viewModelScope; any Throwable is caught and logged so it
                    // does not escape the coroutine.
                    viewModelScope.launch {
                        try {
                            v3CatalogueService.setPushToken(pushToken = token)
                        } catch (e: Throwable) {
                            Logger.e(this.javaClass.name, e.localizedMessage ?: "")
                        }
                    }
                }
        }
    }

    private fun setupFirebase() {
        retrievePushToken()
    }

    /**
     * An id is created only when a non-blank token exists and none is stored yet; after that the
     * same id is reused.
     */
    private fun setupUniqueIdForVideoStreamApi() {
        if (!storage.token.isNullOrBlank()) {
            if (storage.uniqueId.isNullOrEmpty()) {
                storage.uniqueId = UUID.randomUUID().toString()
            }
        }
    }

    /**
     * A null or blank stored token counts as logged out.
     */
    fun isLoggedIn(): Boolean {
        return !storage.token.isNullOrBlank()
    }

    fun checkDeepLink(isDeeplink: Boolean) {
        // This flag only controls whether the back button is hidden when the screen was opened
        // from a deep link.
        viewModelScope.launch(Dispatchers.Main) {
            _navState.value = _navState.value.copy(shouldHideBackButtonWhenDeeplink = isDeeplink)
        }
    }

    fun finishedOnboarding() {
        // The flag is persisted before the state changes, so later launches start with
        // shouldOnboard false.
        storage.completedOnboarding = true
        shouldOnboard.value = false
    }
}
