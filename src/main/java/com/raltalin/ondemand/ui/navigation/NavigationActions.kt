/*
 * Turns catalogue items and UI events into navigation, analytics calls and Android intents for the
 * Compose app. NavigationActions is a bundle of replaceable callback slots. navActions fills them
 * with lambdas bound to one NavHostController, the progress and favourites providers, the app view
 * model and the account drawer, and empty fills them with no-ops. The BaseItem extensions work out
 * a route string from the item's type, and the push helpers at the end pass it to the
 * NavController. Item selection, play and resume check login first and send signed-out users to
 * the login container instead.
 */
package com.raltalin.ondemand.ui.navigation

import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.CollectionCurated
import com.raltalin.ondemand.model.fda.catalogue.CollectionDynamic
import com.raltalin.ondemand.model.fda.catalogue.CollectionMovie
import com.raltalin.ondemand.model.fda.catalogue.CollectionPage
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.DetailsAvailable
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.Episode
import com.raltalin.ondemand.model.fda.catalogue.MovieMpxItem
import com.raltalin.ondemand.model.fda.catalogue.NewsSeries
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.SportsSeries
import com.raltalin.ondemand.model.fda.catalogue.TVSeries
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.repository.FavouritesProvider
import com.raltalin.ondemand.repository.ProgressProvider
import com.raltalin.ondemand.ui.AppViewModel
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.ShareBroadcastReceiver
import com.raltalin.ondemand.ui.components.DirectionalDrawerState
import com.raltalin.ondemand.ui.detailType
import com.raltalin.ondemand.ui.login.LoginActivity
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.detailSlug

/**
 * Holds every UI callback as a settable property, so screens can call actions without knowing
 * about the NavController. All slots except logginChanged are var and can be reassigned after
 * construction. copy builds a new instance from the current slot values and lets the caller swap
 * only the item selection handler.
 */
class NavigationActions(
    var onSelectItemAction: (BaseItem, XdMClickSource) -> Unit,
    var onPlayAction: (Playable, XdMClickSource) -> Unit,
    var showEmptyView: () -> Unit,
    var showErrorView: () -> Unit,
    var onResumeAction: (Playable, Int, XdMClickSource) -> Unit,
    var onContextMenuAction: (BaseItem, Boolean, DisplayType) -> Unit,
    var onContextMenuMoreInfoAction: (BaseItem, XdMClickSource?) -> Unit,
    var closeContextMenu: () -> Unit,
    var onToggleFavouriteAction: (BaseItem) -> Unit,
    var onRemoveContinueWatchingAction: (BaseItem) -> Unit,
    var onShareItemAction: (DetailItem) -> Unit,
    var navigationRequest: (String, XdMClickSource?) -> Unit,
    var bottomNavigationActions: (String, XdMClickSource?) -> Unit,
    var loginRequest: () -> Unit,
    var languageSettings: (String, XdMClickSource?) -> Unit,
    var appSettingsAction: (String, XdMClickSource?) -> Unit,
    var faqAction: (String, XdMClickSource?) -> Unit,
    var createAccountRequest: () -> Unit,
    var showSettingsDrawer: () -> Unit,
    var markProgressAction: (Playable, Int) -> Unit,
    var setTitle: (String?) -> Unit,
    val logginChanged: () -> Unit
) {
    // Copies all actions, replacing only the item selection handler.
    fun copy(
        onSelectItemAction: (BaseItem, XdMClickSource) -> Unit = this.onSelectItemAction
    ): NavigationActions = NavigationActions(
        onSelectItemAction,
        onPlayAction,
        showEmptyView,
        showErrorView,
        onResumeAction,
        onContextMenuAction,
        onContextMenuMoreInfoAction,
        closeContextMenu,
        onToggleFavouriteAction,
        onRemoveContinueWatchingAction,
        onShareItemAction,
        navigationRequest,
        bottomNavigationActions,
        loginRequest,
        languageSettings,
        appSettingsAction,
        faqAction,
        createAccountRequest,
        showSettingsDrawer,
        markProgressAction,
        setTitle,
        logginChanged
    )

    /**
     * Holds a shared ready-made instance.
     */
    companion object {
        // Every slot is a no-op, so calling any action on this instance does nothing. Useful where
        // real handlers are not available, such as previews or defaults.
        val empty = NavigationActions(
            onSelectItemAction = { _, _ -> },
            onPlayAction = { _, _ -> },
            showEmptyView = { },
            showErrorView = { },
            onResumeAction = { _, _, _ -> },
            onContextMenuAction = { _, _, _ -> },
            onContextMenuMoreInfoAction = { _, _ -> },
            closeContextMenu = { },
            onToggleFavouriteAction = { },
            onRemoveContinueWatchingAction = { },
            onShareItemAction = { },
            navigationRequest = { _, _ -> },
            bottomNavigationActions = { _, _ -> },
            loginRequest = { },
            languageSettings = { _, _ -> },
            appSettingsAction = { _, _->  },
            faqAction = { _, _ -> },
            createAccountRequest = { },
            showSettingsDrawer = { },
            markProgressAction = { _, _ -> },
            setTitle = { },
            logginChanged = { })
    }
}

/**
 * Prefix for the links built by DetailItem.share. Routes inside the app do not use it.
 */
const val BaseUrl = "https://www.video-service.example/catalog"

/**
 * Joins the item's detail type and its URL-encoded detail slug with a slash. navigateItemToDetail
 * builds the same string but navigates single-top instead of pushing.
 */
val BaseItem.detailsRoute: String? get() = (this.detailType() + "/" + this.detailSlug().urlEncode())

/**
 * Player route with no resume position, so playback starts from wherever the player route
 * defaults.
 */
val BaseItem.playbackRoute: String? get() = this.playbackRoute(resumeSeconds = null)

/**
 * The order of the checks decides the destination. A Playable with liveStream set goes to the
 * player before the DetailsAvailable check, so a live item that also has details still opens
 * playback. Pages map to "pages/slug" and curated or dynamic collections to "collections/slug".
 * Non-live playables without details go to the player, and any other type gets null.
 */
val BaseItem.route: String?
    get() = if (this is Playable && liveStream) {
        // The no-argument playbackRoute property, which passes a null resume position.
        playbackRoute
    } else if (this is CollectionPage) {
        "pages/" + this.slug.urlEncode()
    } else if (this is CollectionCurated || this is CollectionDynamic) {
        "collections/" + this.slug.urlEncode()
    } else if (this is DetailsAvailable) {
        // Reached only by non-live items that are not pages or collections.
        detailsRoute
    } else if (this is Playable) {
        // Reached only by playables without a details screen.
        playbackRoute
    } else { null }

/**
 * Builds the external link for the share sheet. A movie link is base/type/slug/mpxMediaID, and a
 * TV, sports or news series link is base/type/slug.
 */
val DetailItem.share: String?
    get() = if (this is MovieMpxItem) {
        "$BaseUrl/${detailType()}/$slug/$mpxMediaID"
    } else if (this is TVSeries || this is SportsSeries || this is NewsSeries) {
        "$BaseUrl/${detailType()}/$slug"
    } else {
        // Any other detail item has no link, so the share intent gets a null text.
        null
    }

/**
 * Returns null for anything that is not Playable.
 */
fun BaseItem.playbackRoute(resumeSeconds: Int?): String? =
    if (this is Playable) {
        // The third argument tells the player whether the item is a CollectionMovie.
        Player.routeFromArgs(mpxMediaID.toString(), this.liveStream, this is CollectionMovie, resumeSeconds = resumeSeconds)
    } else null

/**
 * Dispatches on the runtime type. The smart cast to Uri picks NavController's own Uri overload.
 * The smart cast to BaseItem picks the more specific BaseItem extension below, which pushes the
 * item's route. Any other target is ignored.
 */
fun NavHostController.navigate(target: Any) {
    if (target is Uri) {
        this.navigate(target)
    } else if (target is BaseItem) {
        this.navigate(target)
    }
}

@Composable
fun navActions(
    navController: NavHostController,
    progressProvider: ProgressProvider,
    favouritesProvider: FavouritesProvider,
    appViewModel: AppViewModel,
    accountDrawerState: DirectionalDrawerState
): NavigationActions {
    // Coroutine scope tied to this composition. Drawer, context-menu, progress and title work runs
    // in it.
    val scope = rememberCoroutineScope()
    // Captured once per composition and reused by every intent-starting lambda below.
    val context = LocalContext.current
    // Read here because stringResource can only be called from composable code and the lambdas are
    // not composable. It is used as a format pattern with the item title.
    val contentSubject = stringResource(id = R.string.share_content_subject)
    // Route of the entry on top when composed. If there is no entry or route, Kotlin's nullable
    // toString yields the text "null".
    val prevPageName = navController.currentBackStackEntry?.destination?.route.toString()
    // Analytics page name: the "slug" argument of the current entry if present, otherwise the
    // route above.
    val pageName = navController.currentBackStackEntry?.arguments?.getString("slug") ?: prevPageName

    return NavigationActions(
        onSelectItemAction = { detailItem, xdMClickSource ->
            AnalyticsActions.registerClickSource(pageName, xdMClickSource)
            if ((detailItem.liveStream || detailItem is Episode) && !appViewModel.isLoggedIn()) {
                // The item's own route is not opened here. It is only passed to
                // navigateToLoginView as the popUpTo target. Items without a route do nothing.
                detailItem.route?.let { navController.navigateToLoginView(it) }
            } else {
                // Resolves to the BaseItem extension, which pushes the item's route or does
                // nothing when that route is null.
                navController.navigate(detailItem)
            }
            Logger.d("navActions: $xdMClickSource")
        },
        onPlayAction = { mediaItem, xdMClickSource ->
            with(mediaItem) {
                // This overload also passes the item itself, unlike the selection handler.
                AnalyticsActions.registerClickSource(pageName, xdMClickSource, this)
                // No resume position is given, unlike onResumeAction.
                val nextRoute = Player.routeFromArgs(mpxMediaID.toString(), this.liveStream, this is CollectionMovie)
                if (appViewModel.isLoggedIn()) {
                    // Plain String navigate with default options, not the push helper.
                    navController.navigate(nextRoute)
                } else {
                    // Signed-out users go to login instead of the player.
                    navController.navigateToLoginView(nextRoute)
                }
            }
        },
        showEmptyView = { navController.navigateToEmptyView() },
        showErrorView = { AnalyticsActions.trackErrorEvent(true); navController.navigateToErrorView() },
        onResumeAction = { mediaItem, resumeSeconds, xdMClickSource ->
            with(mediaItem) {
                // Click is recorded before the login check, so it is logged even when the user is
                // sent to login.
                AnalyticsActions.registerClickSource(pageName, xdMClickSource, this)
                // Same route as onPlayAction except for resumeSeconds, e.g. 90 is forwarded to the
                // player route builder.
                val nextRoute = Player.routeFromArgs(mpxMediaID.toString(), this.liveStream, this is CollectionMovie, resumeSeconds = resumeSeconds)
                // Same login gate as onPlayAction.
                if (appViewModel.isLoggedIn()) {
                    navController.navigate(nextRoute)
                } else {
                    navController.navigateToLoginView(nextRoute)
                }
            }
        },
        onContextMenuAction = { item, fromContinueWatching, itemDisplay ->
            scope.launch { appViewModel.showContextMenu(item, fromContinueWatching, itemDisplay) }
        },
        onContextMenuMoreInfoAction = { id, xdMClickSource ->
            xdMClickSource?.let { AnalyticsActions.registerClickSource(pageName, xdMClickSource) }
            navigateToDetail(navController, id)
        },
        closeContextMenu = {
            scope.launch { appViewModel.hideContextMenu() }
        },
        onToggleFavouriteAction = { baseItem -> favouritesProvider.toggleBaseItemFavourite(baseItem) },
        onRemoveContinueWatchingAction = { continueWatchingItem ->
            if (continueWatchingItem is Playable) {
                // Non-playable items are ignored because only playables carry an mpxMediaID.
                val mediaId = continueWatchingItem.mpxMediaID
                // Runs on the IO dispatcher, with the id passed as a string.
                scope.launch(Dispatchers.IO) { progressProvider.removeContinueWatching(mediaId.toString()) }
            }
        },
        onShareItemAction = { baseItem ->
            val shareText = navController.share(baseItem)
            val subject = String.format(contentSubject, baseItem.title)

            // Create an intent with the necessary parameters
            val shareIntent = Intent(Intent.ACTION_SEND)
            val intent = Intent(context, ShareBroadcastReceiver::class.java)

            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)

            // The chooser reports the picked share target to this broadcast receiver
            val pendingIntent = PendingIntent.getBroadcast(context, 551, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            ContextCompat.startActivity(context, Intent.createChooser(shareIntent, "Share With", pendingIntent.intentSender), null)
        },
        navigationRequest = { route, xdMClickSource ->
            xdMClickSource?.let { AnalyticsActions.registerClickSource(prevPageName, xdMClickSource, route) }
            navController.navigate(route)
        },
        bottomNavigationActions = { route, xdMClickSource ->
            xdMClickSource?.let { AnalyticsActions.registerClickSource(prevPageName, xdMClickSource, route) }
            // Pop back to the graph's start destination, keeping the saved state of the tabs
            navController.navigate(route) {
                popUpTo(navController.graph.findStartDestination().id)
                // Avoids stacking a second copy when the chosen tab is already on top.
                launchSingleTop = true
                restoreState = true
            }
        },
        loginRequest = { navController.navigatePushOnStack("login") },
        languageSettings = { route, xdMClickSource ->
            xdMClickSource?.let { AnalyticsActions.registerClickSource(Profile.route, xdMClickSource, route) }
            val intent = Intent(android.provider.Settings.ACTION_LOCALE_SETTINGS)
            context.startActivity(intent)
        },
        appSettingsAction = { route, xdMClickSource ->
            xdMClickSource?.let { AnalyticsActions.registerClickSource(Profile.route, xdMClickSource, route) }
            navController.navigatePushOnStack("app settings")
        },
        faqAction = { route, xdMClickSource ->
            xdMClickSource?.let { AnalyticsActions.registerClickSource(Profile.route, xdMClickSource, route) }
            navController.navigateToHelp()
            scope.launch { accountDrawerState.close() }
        },
        createAccountRequest = {
            val signUpIntent = Intent(context, LoginActivity::class.java)
            signUpIntent.putExtra("createAccount", true)
            context.startActivity(signUpIntent)
        },
        showSettingsDrawer = { scope.launch { accountDrawerState.open() } },
        markProgressAction = { playable, progress ->
            scope.launch {
                // Any progress below 1, such as 0, clears the stored progress. 1 and above is
                // posted as the new value.
                if (progress < 1)
                    // Both branches refetch progress in the completion callback, so cached
                    // progress follows the change.
                    progressProvider.removeProgress(playable.mpxMediaID.toString()) {
                        progressProvider.fetchProgress()
                    }
                else
                    progressProvider.postProgress(playable.mpxMediaID.toString(), progress) {
                        // Same refetch as the removal branch.
                        progressProvider.fetchProgress()
                    }
            }
        },
        setTitle = { title ->
            scope.launch {
                // Null or empty titles are dropped, so the top bar keeps its previous title.
                if (!title.isNullOrEmpty()) appViewModel.updateTopBarTitle(title)
            }
        },
        logginChanged = {
            scope.launch {
                // The flag has to be written before popping. Afterwards previousBackStackEntry
                // would refer to a different entry, and the screen being returned to would never
                // see loginChanged.
                navController.previousBackStackEntry
                    ?.savedStateHandle?.set("loginChanged", true)
                // Returns to the screen that now holds the loginChanged flag.
                navController.popBackStack()
            }
        },
    )
}

/**
 * Uses single-top navigation, so reopening the detail already on top does not add a duplicate.
 */
fun NavHostController.navigateItemToDetail(baseItem: BaseItem) {
    // The same string as detailsRoute.
    navigateSingleTopTo(baseItem.detailType() + "/" + baseItem.detailSlug().urlEncode())
}

/**
 * Items whose route is null are silently ignored.
 */
fun NavHostController.navigate(baseItem: BaseItem) {
    // Always pushes, so selecting the same item twice stacks two entries.
    baseItem.route?.let { navigatePushOnStack(it) }
}

/**
 * Ignores the controller and only forwards to DetailItem.share.
 */
fun NavHostController.share(baseItem: DetailItem): String? = baseItem.share

/**
 * Form encoding from java.net.URLEncoder, so "my show" becomes "my+show" and a slash becomes
 * "%2F". This keeps a slug inside a single route segment.
 */
fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8")

/**
 * Forces a new back stack entry even when the same route is already on top. Any saved state for
 * that route is not restored.
 */
fun NavHostController.navigatePushOnStack(route: String) = this.navigate(route) {
    launchSingleTop = false
    restoreState = false
}

/**
 * Used by the context menu's more-info action. It pushes the details route whatever the item's
 * type.
 */
private fun navigateToDetail(navController: NavHostController, detailItem: BaseItem) {
    detailItem.detailsRoute?.let { navController.navigatePushOnStack(it) }
}

/**
 * Empty, error and help screens are all pushed, so back returns to the calling screen.
 */
private fun NavHostController.navigateToEmptyView() {
    this.navigatePushOnStack(route = EmptyContainer.route)
}

/**
 * Used by showErrorView after it tracks the error event.
 */
private fun NavHostController.navigateToErrorView() {
    this.navigatePushOnStack(route = ErrorContainer.route)
}

/**
 * Used by faqAction, which closes the account drawer after pushing.
 */
private fun NavHostController.navigateToHelp() {
    this.navigatePushOnStack(route = Help.route)
}

/**
 * The given route is used only as a popUpTo target. Entries above it are popped, and it stays
 * because inclusive is not set. Then the login container is pushed as a new entry.
 */
private fun NavHostController.navigateToLoginView(route: String) {
    this.navigate(route = LoginContainer.route) {
        launchSingleTop = false
        restoreState = false
        popUpTo(route)
    }
}
