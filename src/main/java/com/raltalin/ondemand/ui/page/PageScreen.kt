/*
 * Renders a catalogue page on a full-size black surface inset from the system bars. It crossfades
 * from a skeleton placeholder, shown while the page is null, to the page list once a page arrives.
 * Each time the page changes, the screen title is sent through the navigation actions, except on
 * the home page. Progress, favourites, list state and the view model pass straight through to
 * PageList. The two previews show the screen with a supplied page and with no page.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.raltalin.ondemand.model.fda.catalogue.Page
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.components.SkeletonPage
import com.raltalin.ondemand.ui.navigation.NavigationActions

import org.koin.androidx.compose.koinViewModel

/**
 * Slug that suppresses the title update, so the home page keeps whatever title is already shown.
 */
private const val HOME_PAGE = "home"

@Composable
@Preview(name = "home page")
fun PageScreen_Preview(@PreviewParameter(PagePreviewProvider::class) page: Page) {
    PageScreen(
        page = page,
        navigationActions = NavigationActions.empty,
        pageViewModel = koinViewModel(),
    )
}

@Composable
@Preview
fun EmptyPage_Preview() {
    PageScreen(
        page = null,
        navigationActions = NavigationActions.empty,
        pageViewModel = koinViewModel(),
    )
}

@Composable
fun PageScreen(
    page: Page?,
    modifier: Modifier = Modifier,
    allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    listState: LazyListState? = null,
    navigationActions: NavigationActions,
    pageViewModel: PageViewModel?,
) {
    // set screen title
    LaunchedEffect(page) {
        // A null page has a null slug, which never equals "home", so the title is set to null
        // while loading.
        if (page?.slug != HOME_PAGE) navigationActions.setTitle(page?.title)
    }

    // Order matters: the 80 dp bottom padding is applied first, then the navigation-bar and
    // status-bar insets are added inside it.
    Surface(
        modifier = modifier
            .fillMaxSize()
            .testTag(page?.title ?: "")
            .padding(bottom = PageScreenToken.BottomPadding)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .windowInsetsPadding(WindowInsets.statusBars),
        color = Color.Black,
    ) {
        // Keyed on the page object, so null to loaded, or one page to another, fades over 400 ms;
        // the content lambda reads currentPage so the outgoing page keeps rendering during the
        // fade.
        Crossfade(
            targetState = page,
            label = "",
            animationSpec = crossFadeAnimationSpec,
        ) { currentPage ->
            if (currentPage != null) {
                PageList(
                    page = currentPage,
                    allProgress = allProgress,
                    favouritesList = favouritesList,
                    modifier = Modifier,
                    state = listState,
                    navigationActions = navigationActions,
                    model = pageViewModel,
                )
            } else {
                SkeletonPage(
                    modifier = Modifier.padding(
                        horizontal = PageListTokens.smallPadding,
                        vertical = PageScreenToken.SkeletonContainerPadding,
                    )
                )
            }
        }
    }
}

/**
 * 400 ms tween with the default easing, shared by every crossfade.
 */
private val crossFadeAnimationSpec: FiniteAnimationSpec<Float> = tween(400)
