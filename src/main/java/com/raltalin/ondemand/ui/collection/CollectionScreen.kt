/*
 * Renders a collection page as a scrolling grid of item cards over an optional blurred key-art
 * background. CollectionScreen shows the background only when the collection has a description,
 * and offsets it by a nested-scroll connection that the grid's scrolling feeds. GridStyleListItems
 * builds the rows: a full-width header or spacer, one card per item, a loading row while
 * shouldLoadMore is true, and a bottom spacer. Reaching the end of the grid calls onLoadMore.
 * While the header row is scrolled out of view, the collection title is pushed into the page view
 * model, and it is cleared again when the grid leaves composition.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import coil.compose.rememberAsyncImagePainter
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.images.ImageOption
import com.raltalin.ondemand.images.ImageURL
import com.raltalin.ondemand.model.fda.best
import com.raltalin.ondemand.model.fda.best16x9
import com.raltalin.ondemand.model.fda.best2x3
import com.raltalin.ondemand.model.fda.filterKeyArt
import com.raltalin.ondemand.model.fda.firstOrNull16x9
import com.raltalin.ondemand.model.fda.firstOrNull2x3
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.CollectionMovie
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.FavouriteManager
import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.MainActivity
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.aspectRatio
import com.raltalin.ondemand.ui.cards.FavIcon
import com.raltalin.ondemand.ui.detail.DetailScreenTokens
import com.raltalin.ondemand.ui.detail.ratio
import com.raltalin.ondemand.ui.detail.rememberContentOffsetScrollConnection
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel
import com.raltalin.ondemand.ui.theme.PlatformTypography
import composeUI.ProgressBar
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import org.koin.androidx.compose.koinViewModel
import org.koin.java.KoinJavaComponent

/**
 * Draws the collection's key art across the top of the screen, cropped to the token height,
 * lightly blurred and at 0.9 alpha. It renders nothing at all when no suitable key art exists.
 */
@Composable
fun CollectionBackgroundImage(
    collection: ItemCollection,
    modifier: Modifier = Modifier,
) {
    // Tablets take the first 16x9 key art and phones the first 2x3. If that ratio is missing, the
    // early return leaves the screen with no background, even when art of the other ratio exists.
    val image = (
        if (IsTablet()) {
            collection.images.filterKeyArt().firstOrNull16x9()
        } else {
            collection.images.filterKeyArt().firstOrNull2x3()
        }
        ) ?: return

    // Converts the screen width from dp to pixels so the image is requested at device resolution.
    // For example, 360dp at density 3 requests an image 1080px wide.
    val screenWidth = LocalDensity.current.run {
        LocalConfiguration.current.screenWidthDp.dp.roundToPx()
    }

    val painter = rememberAsyncImagePainter(
        ImageURL.url(
            id = image.id,
            options = arrayOf(ImageOption.Width(screenWidth)),
        ),
    )

    Image(
        painter = painter,
        contentScale = ContentScale.Crop,
        contentDescription = "Collection background",
        modifier = modifier
            .fillMaxWidth()
            .height(CollectionScreenTokens.imageHeight())
            .padding(
                start = 0.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = CollectionScreenTokens.getImageBOttomPadding(),
            )
            .blur(1.dp)
            .alpha(0.9f)
            .drawWithCache {
                onDrawWithContent {
                    drawContent()
                }
            },
    )
}

/**
 * Wraps one grid item in a clickable card. A null item, which getOrNull yields for an index out of
 * range, renders nothing.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CollectionCardItem(
    baseItem: BaseItem?,
    index: Int,
    collection: ItemCollection,
    navigationActions: NavigationActions,
    modifier: Modifier,
    allProgress: Map<String, ItemProgress>?,
) {
    val item = baseItem ?: return

    // The click source carries the collection title, the carousel source type, "0", and the item's
    // grid index as a string. The index is the position among items only, so the header row is not
    // counted.
    val clickSource = XdMClickSource(
        collection.title,
        XdMClickSource.XdmClickSourceType.Carousel.value,
        "0",
        index.toString(),
    )
    // Tap always opens the item. Long press opens the context menu only for non-circle collections
    // whose item sets shouldShowContextMenuIndicator; in every other case it does nothing.
    Card(
        modifier = modifier
            .combinedClickable(
                onClick = {
                    navigationActions.onSelectItemAction(item, clickSource)
                },
                onLongClick = {
                    if (collection.displayType != DisplayType.CIRCLE_MASK && item.shouldShowContextMenuIndicator) {
                        navigationActions.onContextMenuAction(
                            item,
                            false,
                            collection.displayType,
                        )
                    }
                },
            ),
        backgroundColor = if (collection.displayType == DisplayType.CIRCLE_MASK) Color.Transparent else Color.Black,
        elevation = 0.dp,
    ) {
        CollectionItem(item, collection.displayType, modifier, allProgress)
    }
}

/**
 * Lays out one item's artwork in one of three layouts: portrait, circle mask, or any other display
 * type (the wide layout). It adds a watch-progress bar for playable items and a favourite badge at
 * the top-end corner.
 */
@Composable
fun CollectionItem(
    baseItem: BaseItem,
    displayType: DisplayType,
    modifier: Modifier,
    allProgress: Map<String, ItemProgress>?,
) {
    val isDisplayPortrait = DisplayType.isDisplayPortrait(displayType)
    // FavouriteManager is resolved from Koin on each composition. The favourite flag is read once
    // per composition here, and it alone decides whether FavIcon is drawn.
    val favouriteManager: FavouriteManager by KoinJavaComponent.inject(FavouriteManager::class.java)
    val isItemFavourite = favouriteManager.isBaseItemFavourite(baseItem)
    val isBaseItemMovie = baseItem is CollectionMovie
    val density = LocalDensity.current
    // Portrait collections use the movie width token and the others the TV show width. The width
    // is converted to pixels only to size the image request.
    val itemWidth = if (isDisplayPortrait) {
        CollectionScreenTokens.moviesWidth()
    } else {
        CollectionScreenTokens.tvShowsWidth()
    }
    val screenWidth = density.run { itemWidth.roundToPx() }

    val titleMargin = dimensionResource(id = R.dimen.collection_title_margin)
    val fontSize = dimensionResource(id = R.dimen.collection_title_font_size)
    val verticalSpacing = dimensionResource(id = R.dimen.collection_tile_vertical_spacing)

    val bestImage = baseItem.images.best(displayType)
    var contentScale: ContentScale = ContentScale.FillBounds
    var painter: Painter? = null

    // Only Playable items have a media id, so every other item gets a progress of 0. The id must
    // parse as a Long. It is re-stringified before the lookup, so "00123" is looked up as "123". A
    // null progress map, or a null result from ratio, also gives 0.
    val mpxMediaId = (baseItem as? Playable)?.mpxMediaID

    val progressR = if (mpxMediaId != null) {
        allProgress?.ratio(mpxMediaId.toLong().toString()) ?: 0f
    } else {
        0f
    }

    // Movies prefer 2x3 art and non-circle items prefer 16x9. Both fall back to the best image for
    // the display type. Circle items use only that best image.
    val url: Any? = when {
        isBaseItemMovie -> {
            (baseItem.images.best2x3() ?: bestImage)?.imageURL(screenWidth)
        }

        (displayType == DisplayType.CIRCLE_MASK) -> {
            // With no image, the circle layout shows a local placeholder drawable scaled to fit
            // instead of a remote image.
            if (bestImage == null) {
                contentScale = ContentScale.Fit
                painter = painterResource(id = R.drawable.placeholder)
            } else {
                bestImage.imageURL(density.run { itemWidth.roundToPx() })
            }
        }

        else -> (baseItem.images.best16x9() ?: bestImage)?.imageURL(screenWidth)
    }

    // The placeholder is only replaced when there is an image to load
    val imagePainter: Painter = painter ?: rememberAsyncImagePainter(model = url)

    Box(
        contentAlignment = Alignment.TopCenter,
    ) {
        ConstraintLayout {
            // Four references are created. groupNumberProgress is used only by the progress bar,
            // and likeIcon only when the item is a favourite.
            val (imageBranding, likeIcon, title, groupNumberProgress) = createRefs()
            val imageConstraintScope: ConstrainScope.() -> Unit = {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            // Portrait layout: the image keeps the display type's aspect ratio on the primary
            // black background and is pinned to the top, start and end of the parent.
            if (isDisplayPortrait) {
                Image(
                    painter = imagePainter,
                    contentDescription = baseItem.title,
                    contentScale = contentScale,
                    modifier = modifier
                        .background(colorResource(id = R.color.background_black_primary))
                        .aspectRatio(displayType.aspectRatio().value)
                        .constrainAs(imageBranding, imageConstraintScope),
                )
                if (baseItem is Playable) {
                    // The bar is shown only for progress in (0, 1]. For example, 0.4 shows a bar
                    // 40 percent along, while 0 (unwatched or unknown) or an out-of-range value
                    // such as 1.2 hides it.
                    if (progressR > 0.0f && progressR <= 1.0f) {
                        ProgressBar(
                            progressR,
                            Modifier.constrainAs(groupNumberProgress) {
                                bottom.linkTo(imageBranding.bottom)
                                start.linkTo(imageBranding.start)
                                end.linkTo(imageBranding.end)
                            },
                        )
                    }
                }
            } else if (displayType == DisplayType.CIRCLE_MASK) {
                // Circle layout: a fixed 122dp image clipped to a circle, with the title centred
                // below it. This layout never shows a progress bar.
                Image(
                    painter = imagePainter,
                    contentDescription = baseItem.title,
                    contentScale = contentScale,
                    modifier = modifier
                        .clip(CircleShape)
                        .size(122.dp)
                        .constrainAs(imageBranding) {
                            top.linkTo(parent.top)
                            bottom.linkTo(title.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                )
                // The font size comes from a dimension resource. Its numeric dp value is reused as
                // sp, so this title does not scale with the user's font-size setting the way a
                // true sp resource would.
                Text(
                    text = baseItem.title,
                    textAlign = TextAlign.Center,
                    fontSize = fontSize.value.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(imageBranding.bottom, margin = verticalSpacing)
                        start.linkTo(parent.start, margin = titleMargin)
                        end.linkTo(parent.end, margin = titleMargin)
                    },
                )
            } else {
                // Wide layout: black background with the display type's aspect ratio. This Image
                // is not given contentScale, so it uses Image's default scaling and not
                // FillBounds.
                Image(
                    painter = imagePainter,
                    contentDescription = baseItem.title,
                    modifier = modifier
                        .background(Color.Black)
                        .aspectRatio(displayType.aspectRatio().value)
                        .constrainAs(imageBranding, imageConstraintScope),
                )
                if (baseItem is Playable) {
                    if (progressR > 0.0f && progressR <= 1.0f) {
                        ProgressBar(
                            progressR,
                            Modifier.constrainAs(groupNumberProgress) {
                                bottom.linkTo(imageBranding.bottom)
                                start.linkTo(imageBranding.start)
                                end.linkTo(imageBranding.end)
                            },
                        )
                    }
                }
            }

            // The badge is anchored to the image's top-end corner, so it follows the image in all
            // three layouts.
            if (isItemFavourite) {
                FavIcon(
                    Modifier.constrainAs(likeIcon) {
                        top.linkTo(imageBranding.top)
                        end.linkTo(imageBranding.end)
                    },
                )
            }
        }
    }
}

/**
 * Top-level collection screen. The default pageViewModel is scoped to the hosting activity, so
 * LocalContext must be a MainActivity or the cast throws.
 */
@Composable
fun CollectionScreen(
    collection: ItemCollection,
    navigationActions: NavigationActions,
    modifier: Modifier,
    pageViewModel: PageViewModel? = koinViewModel<PageViewModel>(
        viewModelStoreOwner = LocalContext.current as MainActivity,
    ),
    navController: NavHostController,
    allProgress: Map<String, ItemProgress>?,
    shouldLoadMore: Boolean,
    onLoadMore: () -> Unit,
) {
    // An empty description hides the background image. It also makes the grid start with a thin
    // spacer instead of the title header.
    val isEmptyDescription = collection.description.isEmpty()
    val contentOffsetScrollConnection = rememberContentOffsetScrollConnection(collection.id.toString())
    Box(
        contentAlignment = Alignment.TopCenter,
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(contentOffsetScrollConnection),
    ) {
        if (!isEmptyDescription) {
            CollectionBackgroundImage(
                collection = collection,
                modifier = Modifier
                    .offset(
                        x = 0.dp,
                        y = contentOffsetScrollConnection.offset.coerceAtMost(0f).dp,
                    )
                    .padding(bottom = CollectionScreenTokens.getImageBOttomPadding()),
            )
        }
        GridStyleListItems(
            collection,
            navigationActions,
            modifier,
            pageViewModel,
            allProgress,
            isEmptyDescription,
            shouldLoadMore,
            onLoadMore,
        )
    }
}

/**
 * Title row at the top of the grid. It is centred white text limited to 80 percent of the row
 * width after padding.
 */
@Composable
fun CollectionScreenHeader(title: String) {
    Text(
        text = title,
        color = Color.White,
        textAlign = TextAlign.Center,
        style = PlatformTypography.collectionTypography().h1,
        modifier = Modifier
            .padding(
                top = DetailScreenTokens.smallPadding(),
            )
            .padding(
                horizontal = DetailScreenTokens.smallPadding(),
            )
            .fillMaxWidth(fraction = 0.8f),
    )
}

/**
 * Builds the lazy grid and its side effects: paging at the end of the list and publishing the page
 * title to the view model.
 */
@Composable
fun GridStyleListItems(
    collection: ItemCollection,
    navigationActions: NavigationActions,
    modifier: Modifier,
    pageViewModel: PageViewModel?,
    allProgress: Map<String, ItemProgress>?,
    isEmptyDescription: Boolean,
    shouldLoadMore: Boolean,
    onLoadMore: () -> Unit,
) {
    Box(
        modifier = modifier
            .padding(
                start = 4.dp,
                end = 4.dp,
            )
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .windowInsetsPadding(WindowInsets.statusBars),
    ) {
        // Index of the grid row that shows the collection title
        val headerIndex = if (collection.description.isEmpty()) -1 else 0
        val lazyGridState = rememberLazyGridState()

        // layoutInfo is read through derivedStateOf, so this composable re-reads it only when a
        // new layout is produced.
        val layoutInfo by remember {
            derivedStateOf {
                lazyGridState.layoutInfo
            }
        }
        val visibleItems = layoutInfo.visibleItemsInfo

        // With a description, row 0 is the header, and scrolling it off screen makes this false.
        // Without one, headerIndex is -1, matches no row, and so stays false.
        val isCollectionTitleRowVisible: Boolean = visibleItems.any { it.index == headerIndex }

        val isDisplayPortrait = DisplayType.isDisplayPortrait(collection.displayType)
        // The smallest screen width is compared with a token. Wider devices get the larger movie
        // cell minimum for portrait grids and narrower ones get the small one. Landscape-style
        // grids always use the TV show width.
        val dpWidth = LocalConfiguration.current.smallestScreenWidthDp
        val isWideScreen = dpWidth > CollectionScreenTokens.getMinimumGridWidth()
        val pagedCollectionItems = collection.items
        val gridCellsWidth = if (isDisplayPortrait) {
            if (isWideScreen) {
                R.dimen.movies_width
            } else {
                R.dimen.small_movies_width
            }
        } else {
            R.dimen.tv_shows_width
        }

        // canScrollForward is also false when all content fits on screen. A short first page
        // therefore asks for more straight away if shouldLoadMore is true.
        val isAtBottomOfList = !lazyGridState.canScrollForward
        // Keyed on isAtBottomOfList, shouldLoadMore and the item count, so the effect restarts
        // when the grid reaches or leaves its end, when more data becomes available, or when a
        // page is added. It calls onLoadMore at most once per start, if both flags are true.
        LaunchedEffect(isAtBottomOfList, shouldLoadMore, pagedCollectionItems.size) {
            // The keys are plain captured values, so each launch emits a single value. The filter
            // makes onLoadMore run only when that value is true.
            snapshotFlow { shouldLoadMore && isAtBottomOfList }
                .distinctUntilChanged()
                .filter { it }
                .collect {
                    onLoadMore()
                }
        }

        // Runs after every successful composition. The title is cleared while the header row is
        // visible or before any rows are laid out, and set to the collection title once the header
        // has scrolled away. An empty description never shows the header row, so the title is set
        // as soon as any row is visible.
        SideEffect {
            pageViewModel?.pageTitle?.value =
                if (isCollectionTitleRowVisible || visibleItems.isEmpty()) {
                    null
                } else {
                    collection.title
                }
        }

        // Clears the published title when this grid leaves composition or the lifecycle owner
        // changes. Without it, the collection title would stay on the page after navigating away.
        DisposableEffect(LocalLifecycleOwner.current) {
            onDispose {
                pageViewModel?.pageTitle?.value = null
            }
        }

        // Adaptive columns fit as many cells as the width allows, each at least the chosen
        // minimum. For example, 392dp with a 120dp minimum and no spacing gives 3 columns of about
        // 130dp.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(minSize = dimensionResource(id = gridCellsWidth)),
            state = lazyGridState,
            verticalArrangement = Arrangement.spacedBy(CollectionScreenTokens.gridSpacing()),
            horizontalArrangement = Arrangement.spacedBy(CollectionScreenTokens.gridSpacing()),
            content = {
                if (!isEmptyDescription) {
                    // The header spans every column and is keyed by the collection title. It
                    // shares a content type with other headers so its composition can be reused.
                    item(
                        span = { GridItemSpan(maxLineSpan) },
                        key = collection.title,
                        contentType = CollectionScreenTokens.getHeaderContentType(),
                    ) {
                        CollectionScreenHeader(title = collection.title)
                    }
                } else {
                    // Without a description, a 1dp spacer keeps index 0 as a full-width row, so
                    // item cards always start at grid index 1.
                    item(
                        span = { GridItemSpan(maxLineSpan) },
                        key = "empty header space",
                        contentType = CollectionScreenTokens.getSpaceContentType(),
                    ) {
                        Spacer(modifier = Modifier.height(1.dp))
                    }
                }
                items(
                    count = pagedCollectionItems.size,
                    key = { index -> "${index}_${pagedCollectionItems[index].title}" },
                    contentType = { "item" },
                ) { index ->
                    CollectionCardItem(
                        pagedCollectionItems.getOrNull(index),
                        index,
                        collection,
                        navigationActions,
                        modifier,
                        allProgress,
                    )
                }
                if (shouldLoadMore) {
                    // The loading indicator spans the full width after the last card. It is
                    // present only while shouldLoadMore is true.
                    item(
                        span = { GridItemSpan(maxLineSpan) },
                        key = "more loadingView",
                    ) {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator()
                        }
                    }
                }

                item(
                    span = { GridItemSpan(maxLineSpan) },
                    key = "empty bottom space",
                    contentType = CollectionScreenTokens.getSpaceContentType(),
                ) {
                    // The trailing 1dp spacer is always the last row, after any loading indicator.
                    Spacer(modifier = Modifier.height(1.dp))
                }
            },
        )
    }
}

/**
 * Centred white description text with 32dp side padding, using the collection subtitle style and
 * slightly widened letter spacing.
 */
@Composable
fun TitleDescription(
    description: String,
) {
    Text(
        text = description,
        color = Color.White,
        textAlign = TextAlign.Center,
        style = PlatformTypography.collectionTypography().subtitle1,
        letterSpacing = 0.2.sp,
        modifier = Modifier.padding(start = 32.dp, end = 32.dp),
    )
}
