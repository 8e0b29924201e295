/*
 * Builds the item detail screen in Compose, with a preview and two helpers. DetailScreen keeps a
 * saveable list state and a ContentOffsetScrollConnection, both keyed on the item, so opening
 * another item starts from a fresh scroll position. The Box's nested scroll feeds the scroll
 * deltas dispatched by the LazyColumn into that connection. The connection's offset then moves the
 * background image. After each composition, a SideEffect passes the column's visible items, and
 * whether index 1 is among them, to detailScreenSideEffect.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.rememberPagerState
import com.raltalin.ondemand.images.ImageURL
import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.best16x9
import com.raltalin.ondemand.model.fda.best2x3
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.Season
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.MainActivity
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.components.ScreenHeaderTokens
import com.raltalin.ondemand.ui.debugBackground
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.theme.OnDemandTheme
import org.koin.androidx.compose.koinViewModel

/**
 * The preview passes an explicit null pageViewModel, so the koinViewModel default is never
 * evaluated and LocalContext is never cast to MainActivity. Every list and map is empty and the
 * navigation actions are NavigationActions.empty.
 */
@Composable
@Preview
fun DetailScreen_Preview(
    @PreviewParameter(DetailPreviewProvider::class) item: DetailItem
) {
    Scaffold(topBar = {
        TopAppBar(title = { Text("My first app") })
    }, backgroundColor = Color.Black) { innerPadding ->
        DetailScreen(
            modifier = Modifier.padding(innerPadding),
            detailItem = item,
            moreLikeThisItems = listOf(),
            youMayAlsoLikeItems = listOf(),
            progress = mapOf(),
            favouritesList = FavouritesList.empty(),
            navigationActions = NavigationActions.empty,
            pageViewModel = null,
            loginChanged = false
        )
    }
}

/**
 * Detail page for [detailItem]: a blurred background image that follows the scroll offset,
 * with the item's content in a lazy column on top.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPagerApi::class)
@Composable
fun DetailScreen(
    modifier: Modifier = Modifier,
    detailItem: DetailItem,
    moreLikeThisItems: List<BaseItem>,
    youMayAlsoLikeItems: List<BaseItem>,
    progress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    navigationActions: NavigationActions,
    pageViewModel: PageViewModel? = koinViewModel(
        viewModelStoreOwner = LocalContext.current as MainActivity
    ),
    loginChanged: Boolean?
) {
    // Keying on detailItem discards the saved scroll position when a different item is shown.
    // LazyListState.Saver keeps the position across configuration changes for the same item.
    val lazyListState = rememberSaveable(detailItem, saver = LazyListState.Saver) { LazyListState() }
    // Reading layoutInfo during composition subscribes this composable to it. The screen therefore
    // recomposes as visible items change, which keeps currentlyShowingTitle current.
    val layoutInfo = lazyListState.layoutInfo
    val visibleItemsInfo = layoutInfo.visibleItemsInfo
    // the title is the item at index 1 of the column
    val currentlyShowingTitle = visibleItemsInfo.any {
        it.index == 1
    }

    // Runs once per distinct detailItem and clears any title set by a previously shown item.
    LaunchedEffect(detailItem) {
        navigationActions.setTitle(null)
    }

    // The start is minus the screen height. For an 800dp screen it is -800dp, and offsetEnd adds
    // three header heights to it, so a 56dp header would give -632dp.
    val offsetStart = -LocalConfiguration.current.screenHeightDp.dp
    val offsetEnd = ScreenHeaderTokens.containerHeight * 3 + offsetStart
    // The item id is the saved-state key, so each item restores its own offset.
    val detailScreenContentOffsetScrollConnection = rememberContentOffsetScrollConnection(detailItem.id.toString())

    // This state and moreInfoExpandedState are rebuilt for each new item, so the season selection
    // and the expanded text never carry over.
    val selectedSeason = remember(detailItem) { mutableStateOf<Season?>(null) }

    val isTablet = IsTablet()

    val blurRadiusState by animateFloatAsState(if (detailScreenContentOffsetScrollConnection.offset < offsetEnd.value) 25f else 32f)
    val detailBackgroundColorState by animateColorAsState(if (detailScreenContentOffsetScrollConnection.offset < offsetEnd.value) Color.Black else Color.Transparent, spring())

    val moreInfoExpandedState = remember(detailItem) { mutableStateOf(false) }

    val maxItemWidth = LocalConfiguration.current.screenWidthDp.dp

    // Tablets use the 16:9 image and phones use the 2:3 one. If the chosen image is absent or not
    // a DisplayImage, no URL is built.
    val imageDisplay =
        if (isTablet) detailItem.images.best16x9(false) as? DisplayImage else detailItem.images.best2x3() as? DisplayImage
    val url = if (imageDisplay != null) ImageURL.url(imageDisplay.id, arrayOf()) else null

    OnDemandTheme {
        // nestedScroll sits on the Box so the connection sees every scroll the LazyColumn
        // dispatches up to its parents. The inset paddings keep both children clear of the status
        // and navigation bars.
        Box(modifier
            .fillMaxSize()
            .debugBackground(Color.Magenta)
            .nestedScroll(detailScreenContentOffsetScrollConnection)
            .windowInsetsPadding(WindowInsets.navigationBars)
            .windowInsetsPadding(WindowInsets.statusBars),
            contentAlignment = Alignment.TopCenter) {
            // The pager starts on page 0. countedItems is reset to 0 for each new item before the
            // list builders use it.
            val pagerState = rememberPagerState(0)
            val countedItems = remember(detailItem) { mutableStateOf(0) }

            // the background only moves up with the content, never below its start
            val offsetModifier : Dp = detailScreenContentOffsetScrollConnection.offset.dp.coerceAtMost(0.dp)
            // The offset float is used directly as dp and capped at zero. An offset of 40 gives
            // 0dp and leaves the image in place, while -120 moves it up by 120dp.
            AsyncImage(
                model = url?.toString(),
                contentDescription = "Detail background",
                modifier = Modifier
                    .blur(1.dp)
                    .alpha(.9f)
                    .fillMaxWidth()
                    .offset(x = 0.dp, y = offsetModifier)
                    .drawWithCache {
                        // fade the background image out towards the bottom
                        val fade = Brush.verticalGradient(listOf(Color.Transparent, Color.Black))
                        // The content is drawn first and the gradient over it, so the image goes
                        // from unchanged at the top to black at the bottom.
                        onDrawWithContent {
                            drawContent()
                            drawRect(fade)
                        }
                    },
                placeholder = painterResource(R.drawable.placeholder),
                error = painterResource(R.drawable.placeholder),
                contentScale = ContentScale.Crop)
            // SideEffect runs after every successful composition, so the view model always gets
            // the visibility computed in that same pass.
            SideEffect {
                detailScreenSideEffect(pageViewModel, currentlyShowingTitle, visibleItemsInfo, detailItem)
            }
            // Declared after the image inside the Box, so the list draws on top of the background.
            // Vertical clipping keeps the scrolled rows inside the column's bounds.
            LazyColumn(
                modifier = Modifier
                    .clipScrollableContainer(Orientation.Vertical)
                    .align(Alignment.TopCenter)
                    .fillMaxSize()
                    .padding(horizontal = DetailScreenTokens.smallPadding()),
                    state = lazyListState,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = {
                        detailScreenItems(detailItem, moreLikeThisItems, youMayAlsoLikeItems, countedItems,
                            selectedSeason, progress, isTablet, navigationActions, moreInfoExpandedState,
                            loginChanged, pageViewModel, favouritesList, pagerState)
                    }
            )
        }
    }
}

/**
 * The Saver lets the offset survive configuration changes and state restoration under the same
 * key.
 */
@Composable
fun rememberContentOffsetScrollConnection(
    key: String? = null,
    initialOffset: Float = 0f
): ContentOffsetScrollConnection {
    // The key names the saved-state entry and is a remember input, so a different key gets a
    // fresh connection at initialOffset.
    return rememberSaveable(key, key = key, saver = ContentOffsetScrollConnection.Saver) {
        ContentOffsetScrollConnection(initialOffset = initialOffset)
    }
}

/**
 * Converts the configuration's screen size from dp to pixels with the current density. For
 * example, 400 by 800dp at density 2.5 gives 1000 by 2000 pixels.
 */
@Composable
fun screenPx() : Size {
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    return with(LocalDensity.current) {
        Size(width = screenWidth.toPx(), height = screenHeight.toPx())
    }
}
