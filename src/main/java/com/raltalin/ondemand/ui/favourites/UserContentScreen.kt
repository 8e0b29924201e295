/*
 * Renders the user's content screen: a continue-watching carousel above a grouped favourites list,
 * or a sign-in prompt or empty view instead. UserContentScaffold hands every argument unchanged to
 * UserContentScreen, which picks what to show from loggedIn and from whether each section has
 * items. UserContentScreen also clears the navigation title when either section changes, and
 * reports a navigation event for UserContentPageModel each time the lifecycle reaches STARTED.
 * ContinueWatchingSection draws nothing for a null section. Two previews drive the screen with
 * boolean and sample-section parameters.
 */
package com.raltalin.ondemand.ui.favourites

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.Page
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.ui.components.ScreenHeaderTokens
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.GroupListSection
import com.raltalin.ondemand.ui.page.PageCarouselSection
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.page.SectionPreviewProvider
import com.raltalin.ondemand.ui.page.groupName
import com.raltalin.ondemand.ui.theme.DarkTheme
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import java.util.Locale
import java.util.UUID

/**
 * nameUUIDFromBytes builds a name-based UUID, so the same bytes give the same id on every run and
 * device.
 */
private val favUUID = UUID.nameUUIDFromBytes("Favourites".toByteArray())

/**
 * Page describing this screen for analytics. Its sections list is empty because the screen's
 * content arrives through parameters. As a top-level val it also serves as a DisposableEffect key
 * that never changes.
 */
val UserContentPageModel = Page(
    id = favUUID,
    title = "Favourites",
    slug = "favourites",
    description = null,
    sections = emptyList(),
    entityType = Page.EntityType.PAGE,
    localeID = Locale.ENGLISH
)

@Composable
fun ContinueWatchingSection(
    section: ItemCollection?,
    modifier: Modifier = Modifier,
    progress: Map<String, ItemProgress>,
    favourites: FavouritesList? = FavouritesList.empty(),
    navigationActions: NavigationActions,
    pageViewModel: PageViewModel?,
) {
    // A null section composes nothing. Otherwise the whole section is drawn as a carousel with the
    // given progress and favourites.
    section?.let {
        PageCarouselSection(
            section,
            modifier,
            0,
            allProgress = progress,
            favouritesList = favourites,
            navigationActions = navigationActions,
            pageViewModel = pageViewModel
        )

    }
}

@Preview(name = "empty states")
@Composable
fun FavouritesNotSignedIn_Preview(
    @PreviewParameter(BoolPreviewProvider::class) signedIn: Boolean
) {
    // BoolPreviewProvider yields one preview per Boolean. False shows the sign-in screen; true
    // with both sections null shows the empty view.
    UserContentScreen(
        loggedIn = signedIn,
        navigationActions = NavigationActions.empty,
        continueWatchingSection = null,
        favouritesSection = null,
        pageViewModel = koinViewModel()
    )
}

/**
 * The main user content screen
 */
@Composable
fun UserContentScaffold(
    modifier: Modifier = Modifier,
    continueWatchingSection: ItemCollection?,
    favouritesSection: ItemCollection?,
    state: UserContentState? = remember { UserContentState() },
    itemProgress: Map<String, ItemProgress> = emptyMap(),
    favourites: FavouritesList? = FavouritesList.empty(),
    navigationActions: NavigationActions,
    loggedIn: Boolean = false,
    pageViewModel: PageViewModel?,
) {
    // The state default is evaluated here and passed on explicitly, so UserContentScreen's own
    // state default is not reached through this path.
    UserContentScreen(
        continueWatchingSection = continueWatchingSection,
        favouritesSection = favouritesSection,
        modifier = modifier,
        state = state,
        itemProgress = itemProgress,
        favourites = favourites,
        navigationActions = navigationActions,
        loggedIn = loggedIn,
        pageViewModel = pageViewModel
    )
}

@Composable
fun UserContentScreen(
    modifier: Modifier = Modifier,
    continueWatchingSection: ItemCollection?,
    favouritesSection: ItemCollection?,
    state: UserContentState? = remember { UserContentState() },
    itemProgress: Map<String, ItemProgress> = emptyMap(),
    favourites: FavouritesList? = FavouritesList.empty(),
    navigationActions: NavigationActions,
    loggedIn: Boolean = false,
    pageViewModel: PageViewModel?,
) {

    // Both title effects run on first composition, and each runs again whenever its own section
    // instance changes.
    LaunchedEffect(continueWatchingSection) {
        navigationActions.setTitle(null)
    }
    LaunchedEffect(favouritesSection) {
        navigationActions.setTitle(null)
    }
    val lifeCycleOwner = LocalLifecycleOwner.current
    // Keyed on a constant, so this runs once each time the screen enters composition. The job
    // lives in the owner's lifecycleScope and is cancelled when the screen leaves composition.
    DisposableEffect(UserContentPageModel) {
        val trackingJob = lifeCycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle reruns the block each time the lifecycle reaches STARTED.
            // Returning from the background therefore logs another navigation event, and the block
            // ends right after tracking.
            lifeCycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AnalyticsActions.trackNavigationEvent(UserContentPageModel)
            }
        }
        onDispose { trackingJob.cancel() }
    }

    // While signed out, both sections are ignored and only the sign-in screen is composed.
    if (!loggedIn) {
        SignInScreen(
            navigationActions.loginRequest,
            navigationActions.createAccountRequest,
            false,
            navigationActions.logginChanged
        )
    } else {
        // isNullOrEmpty is true for a null section, a null items list or an empty one. If both
        // sections fall into any of those cases, a single empty view replaces the column.
        if (continueWatchingSection?.items.isNullOrEmpty()
            && favouritesSection?.items.isNullOrEmpty()
        ) {
            EmptyContainerView(
                loggedIn = loggedIn,
                isFavEmpty = true,
                loginAction = navigationActions.loginRequest,
                createAccountAction = navigationActions.createAccountRequest,
                isPlayerErrorView = false
            )
        } else {
            Column(
                modifier = modifier
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top
            ) {

                // Reached only when continue-watching has items. The empty-favourites view then
                // sits above the carousel inside the scrolling column.
                if (favouritesSection?.items.isNullOrEmpty()) {
                    EmptyContainerView(
                        loggedIn = loggedIn,
                        isFavEmpty = true,
                        loginAction = navigationActions.loginRequest,
                        createAccountAction = navigationActions.createAccountRequest,
                        isPlayerErrorView = false
                    )
                }

                // Reserves the header's height so the first row starts below the header.
                Spacer(Modifier.height(ScreenHeaderTokens.containerHeight))

                ContinueWatchingSection(
                    section = continueWatchingSection,
                    progress = itemProgress,
                    favourites = favourites,
                    navigationActions = navigationActions,
                    pageViewModel = pageViewModel
                )

                Spacer(modifier = Modifier.height(16.dp))

                // The explicit null check smart-casts favouritesSection to non-null for
                // GroupListSection. An items list that is null or empty skips the list entirely.
                if (favouritesSection != null && favouritesSection.items?.isNotEmpty() == true) {
                    GroupListSection(
                        section = favouritesSection,
                        1,
                        allProgress = itemProgress,
                        groupBy = {
                            it.items.groupByTo(mutableMapOf()) { it.groupName() }
                        },
                        navigationActions = navigationActions
                    )
                }
                // Bottom padding of 38dp plus the header height lets the last rows scroll clear of
                // anything overlaying the bottom.
                Spacer(Modifier.height(38.dp + ScreenHeaderTokens.containerHeight))
            }
        }
    }
}

@Preview(name = "User content screen")
@Composable
fun UserContentScreen_Preview(
    @PreviewParameter(SectionPreviewProvider::class) section: ItemCollection
) {
    DarkTheme {
        // The same sample section fills both slots, so the carousel and the grouped list show the
        // same items.
        UserContentScaffold(
            continueWatchingSection = section,
            favouritesSection = section,
            loggedIn = true,
            navigationActions = NavigationActions.empty,
            pageViewModel = koinViewModel(),
        )
    }
}
