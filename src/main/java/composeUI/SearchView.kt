/*
 * Builds a search screen in Compose. SearchView stacks SearchBar above a content area that shows a
 * loading view, or SearchResultView when the bar has focus or text. SearchResultView picks one of
 * four things from the query and the lists: a typing hint, the paged result list, a no-match
 * message or a grid of recent-search chips. SearchView and SearchBar each keep their own focus
 * flag. Both flags are updated from the text field's focus callback. Paging is driven by
 * OnBottomReached, which SearchResultListView attaches only while the caller says more can be
 * loaded. Tapping a recent-search chip is routed back through onSearchTextChanged.
 */
package composeUI

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource

import coil.compose.rememberAsyncImagePainter

import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.model.fda.bestBanner
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.detail.ratio
import com.raltalin.ondemand.ui.theme.SearchColors
import com.raltalin.ondemand.ui.ui.detail.EpisodePlayButton

import java.util.Date

import kotlin.math.ceil

import kotlinx.coroutines.flow.collectLatest

import unnamed.displayName
import unnamed.type

/**
 * The body is empty, so this preview renders nothing.
 */
@ExperimentalAnimationApi
@Preview
@Composable
@ExperimentalComposeUiApi
fun ComposePreview() {
}

/**
 * Draws a coloured dot followed by a status label. The dot is green with the live text once the
 * start date has passed, and yellow with a countdown label before that.
 */
@Composable
fun LiveIndicatorView(startDate: Date?) {
    // Only a non-null start date at or before the current time counts as live. A null date is
    // treated as not live. Date() is read during composition, so the state does not flip from
    // live-in to live by itself; it changes only on a recomposition.
    val isLive = startDate?.let {
        startDate <= Date()
    } ?: false

    val liveInText = if (isLive) {
        stringResource(R.string.live)
    } else {
        // For an upcoming start, the label is live_in_label followed by Helper's time text. A null
        // date leaves the label with nothing appended.
        stringResource(R.string.live_in_label) + (startDate?.let { Helper.getLiveInTime(it) } ?: "")
    }
    val liveIconColor = if (isLive) {
        colorResource(R.color.icon_live_green)
    } else {
        colorResource(R.color.icon_live_yellow)
    }

    val width = dimensionResource(R.dimen.search_live_icon_width)
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A square of side width with corner radius width / 2 gives a full circle. For example,
        // 8dp gives a radius of 4dp.
        Box(
            modifier = Modifier
                .size(width)
                .clip(RoundedCornerShape(width / 2))
                .background(liveIconColor)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The dimension's dp number is reused as an sp size. For example, a 12dp resource becomes
        // 12sp, so the text also follows the user's font scale.
        Text(
            text = liveInText,
            color = Color.White,
            fontSize = dimensionResource(R.dimen.search_list_sub_title_size).value.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * Centres one grey message in all the space it is given. SearchResultView uses it for both the
 * typing hint and the no-match case.
 */
@Composable
fun NoSearchResults(title: String) {
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.search_bar_text_grey),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
    }
}


/**
 * Calls loadMore each time the list moves into the bottom-reached state. It is not called on every
 * frame the list stays there.
 */
@Composable
fun LazyListState.OnBottomReached(
    loadMore: () -> Unit
) {
    // derivedStateOf re-reads layoutInfo on every layout pass but only notifies readers when the
    // Boolean actually changes. This keeps scrolling from restarting the collector below.
    val shouldLoadMore = remember {
        derivedStateOf {
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            // True when the last visible row is the final item. For example, with 20 items, a last
            // visible index of 19 gives true. Also true when nothing is visible, such as an empty
            // list or one not yet laid out, so an empty list asks for more straight away.
            lastVisibleItem?.index == layoutInfo.totalItemsCount - 1 || lastVisibleItem == null
        }
    }

    // The key is the remembered State object, so the effect launches once per entry into
    // composition. snapshotFlow emits its current value first and then only distinct changes. If
    // the list is already at the bottom when this composes, loadMore runs immediately. After that,
    // it runs once per false-to-true change, such as when appended rows push the end off screen
    // and the user scrolls down again.
    LaunchedEffect(shouldLoadMore) {
        snapshotFlow { shouldLoadMore.value }
            .collectLatest { should ->
                if (should) loadMore()
            }
    }
}

@Preview
@Composable
fun RecentSearchChip_Preview() {
    // Shows one chip with a sample label; tapping it does nothing.
    return RecentSearchRowChip("NITV: 24x7 Live Stream NSW") {}
}

/**
 * Arranges the recent searches into centred rows of one or two chips, inside a vertically
 * scrolling column.
 */
@Composable
fun RecentSearchGridView(
    items: List<String>?,
    selectRowItemAction: (String) -> Unit
) {
    // The scroll position is remembered, so it survives recompositions of this grid.
    val scrollState = rememberScrollState()
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
    ) {
        val configuration = LocalConfiguration.current
        // smallestScreenWidthDp is the smaller screen side, so rotating the device does not change
        // the number of chips per row.
        val screenWidth = configuration.smallestScreenWidthDp
        // Two chips per row on wide screens, one otherwise
        val minColumnWidth = if (screenWidth > 580) 2 else 1
        // The rows are rebuilt from items on every recomposition. A null or empty list gives no
        // rows, leaving just the two spacers.
        val rows = ArrayList<List<String?>>()
        val totalItems = items?.count() ?: 0
        val chunkSize = minColumnWidth
        // For example, 5 items with 2 columns gives ceil(2.5) = 3 rows. With 1 column, the row
        // count equals the item count.
        val rowCount = ceil(totalItems.toDouble() / chunkSize.toDouble()).toInt()

        var currentItemIndex = 0
        for (row in 0 until rowCount) {
            val rowItems = ArrayList<String?>()
            for (col in 0 until minColumnWidth) {
                // This is the same as currentItemIndex < totalItems. Once every item is used, the
                // remaining cells of the row stay empty here.
                if (currentItemIndex + 1 <= totalItems) {
                    // items is non-null whenever totalItems is above zero, so this always adds a
                    // real string.
                    rowItems.add(items?.get(currentItemIndex))
                    currentItemIndex += 1
                }
            }
            // Pads a short final row with nulls so every row holds exactly minColumnWidth entries.
            // For example, 5 items in 2 columns gives a last row of [fifth item, null].
            val remainingItems = minColumnWidth - rowItems.count()
            for (i in 0 until remainingItems) {
                rowItems.add(null)
            }
            rows.add(rowItems)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(10.dp))
            // Each row is drawn by RecentSearchRowsItem, which skips the null padding. The row's
            // click handler is passed straight through.
            for (row in rows) {
                RecentSearchRowsItem(
                    rowItems = row,
                    onClick = selectRowItemAction
                )
            }
            Spacer(modifier = Modifier.size(30.dp))
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RecentSearchRowChip(recentSearchText: String, onClick: (String) -> Unit) {

    // The tap hands back the full recentSearchText, even though the label shows at most 50
    // characters. The -2dp offset nudges the label up inside the chip.
    Chip(
        onClick = { onClick(recentSearchText) },
        colors = SearchColors.searchChipColors(),
        leadingIcon = {
            Icon(Icons.Filled.Search, contentDescription = null)
        },
        content = {
            Text(
                text = recentSearchText.take(50),  // Restrict recent search text to 50 characters
                modifier = Modifier
                    .offset(0.dp, (-2).dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    )
}

/**
 * Lays out one row of the grid, centred horizontally. Null entries draw nothing, so a padded last
 * row shows its single chip in the middle.
 */
@Composable
fun RecentSearchRowsItem(rowItems: List<String?>, onClick: (String) -> Unit) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom =  16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        for (item in rowItems) {
            item?.let {
                RecentSearchRowChip(it, onClick)
            }
        }
    }
}

/**
 * Puts a centred "Recent Searches" heading 50dp below the top, then the chip grid beneath it.
 */
@Composable
fun RecentSearchView(
    items: List<String>?,
    selectRowItemAction: (String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 50.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = "Recent Searches",
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.search_bar_text_grey),
            fontSize = 18.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(17.dp))
        RecentSearchGridView(
            items = items,
            selectRowItemAction = selectRowItemAction
        )
    }
}

/**
 * Draws the search field inside a top bar. Its own showClearButton flag decides the left icon: a
 * back arrow while active, a search glyph otherwise. The same flag controls whether the trailing
 * close button is shown and whether the field grabs focus.
 */
@ExperimentalAnimationApi
@ExperimentalComposeUiApi
@Composable
fun SearchBar(
    searchText: String,
    placeholderText: String? = "",
    isSearchBarFocus: Boolean = false,
    onSearchTextChanged: ((String) -> Unit)? = { },
    onClearClick: (() -> Unit)? = { },
    onFocusChanged: ((Boolean) -> Unit)? = { },
) {
    // Seeded from isSearchBarFocus only on first composition. After that it is driven solely by
    // typing, focus changes and the two clear buttons.
    var showClearButton by remember { mutableStateOf(isSearchBarFocus) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    val localFocusManager = LocalFocusManager.current
    // The tablet flag selects both the extra horizontal padding and the bar height.
    val isTablet = booleanResource(R.bool.isTablet)

    val marginTop = dimensionResource(id = R.dimen.margin_1x)
    val marginBottom = dimensionResource(id = R.dimen.margin_1x)
    val marginHorizontal = dimensionResource(id = R.dimen.margin_0_5x)
    // The two padding calls add up: the resource margins first, then 16dp or 8dp more on each
    // side. The clip comes after the padding, so only the inner bar gets rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .background(Color.Transparent)
            .padding(marginHorizontal, marginTop, marginHorizontal, marginBottom)
            .padding(horizontal = if (isTablet) 16.dp else 8.dp)
            .clip(RoundedCornerShape(5.dp))
    ) {
        TopAppBar(
            title = {},
            modifier = Modifier
                .fillMaxSize()
                .height(if (isTablet) 44.dp else 40.dp),
            navigationIcon = {
                if (showClearButton) {
                    // The steps are: clear focus, notify the caller, then hide. Clearing focus
                    // also changes the field's focus state, so the focus callback below sees false
                    // too.
                    IconButton(onClick = {
                        localFocusManager.clearFocus()
                        onClearClick?.invoke()
                        showClearButton = false
                    }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                } else {
                    // While inactive, this icon is decorative; its click handler does nothing.
                    IconButton(onClick = { }) {
                        Icon(Icons.Filled.Search, contentDescription = null)
                    }
                }
            },
            actions = {
                OutlinedTextField(
                    value = searchText,
                    onValueChange = {
                        onSearchTextChanged?.invoke(it)
                        showClearButton = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(x = (-30).dp)
                        .onFocusChanged {
                            // Reports every focus change to the caller before storing it, so the
                            // caller and this bar stay in step on focus.
                            onFocusChanged?.invoke(it.isFocused)
                            // Losing focus hides the clear button and turns the back arrow back
                            // into the search glyph, even if text remains in the field.
                            showClearButton = it.isFocused
                        }
                        .focusRequester(focusRequester),
                    textStyle = TextStyle(
                        color = colorResource(R.color.setting_bar_text_white),
                        fontSize = dimensionResource(R.dimen.search_title_size).value.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                    placeholder = {
                        Text(text = placeholderText ?: "")
                    },
                    trailingIcon = {
                        AnimatedVisibility(visible = showClearButton) {
                            // Does the same as the back arrow: clear focus, notify the caller,
                            // then hide. It fades in and out with showClearButton.
                            IconButton(onClick = {
                                localFocusManager.clearFocus()
                                onClearClick?.invoke()
                                showClearButton = false
                            }) {
                                Icon(Icons.Filled.Close, contentDescription = null)
                            }
                        }
                    },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                    singleLine = true,
                    maxLines = 1,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent,
                        cursorColor = colorResource(R.color.setting_bar_text_white),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    )
                )
            },
            backgroundColor = colorResource(id = R.color.search_bar_background_grey)
        )
    }

    // The effect only exists while the flag is true. It runs once each time the flag turns from
    // false to true, including a true seed on first composition. It then asks the attached field
    // for focus, which is how typing or a true seed brings the field into focus.
    if (showClearButton) {
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Draws one result row. On the left is a 16:9 banner with a bottom progress bar and, for items
 * already live, a play button. On the right are an optional live indicator, the title, and a
 * type/genre line.
 */
@Composable
fun SearchResultCellView(
    item: BaseItem,
    allProgress: Map<String, ItemProgress>?,
    selectSearchResultRowAction: (BaseItem, Boolean) -> Unit
) {
    val imageItem = item.images.bestBanner(DisplayType.SIXTEEN_BY_NINE)
    val imageUrl = imageItem?.imageURL()
    val imagePainter = rememberAsyncImagePainter(model = imageUrl)
    val imageWidth = dimensionResource(R.dimen.search_list_image_width)
    val imageHeight = dimensionResource(R.dimen.search_list_image_height)
    // True only when a live window exists and its start is at or before now. A null start counts
    // as false. Like the live indicator, this is fixed at composition time.
    val isLiveStream = item.liveAvailability != null && (item.liveAvailability?.start?.let { it <= Date() } ?: false)
    // The item's live flag picks the layout. Live items get the indicator and a different line
    // gap; others show a genre instead.
    val isLinearLive = item.liveStream
    val typeName = item.type().displayName()
    val title = item.title
    // An item without genres shows an empty genre text.
    val genre = item.genres?.firstOrNull() ?: ""
    val searchResultCellLineGap = if (isLinearLive) dimensionResource(R.dimen.search_result_cell_line_gap_live) else dimensionResource(R.dimen.search_result_cell_line_gap)
    val searchListSubTitleSize = dimensionResource(R.dimen.search_list_sub_title_size)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .clip(RoundedCornerShape(4.dp))
            .background(colorResource(id = R.color.background_black_primary))
            .clickable {
                        // A tap anywhere on the row reports false. The play button below reports
                        // true for the same item, so the caller can tell the two apart.
                        selectSearchResultRowAction(item, false)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Progress is looked up only for Playable items, keyed by the string form of
            // mpxMediaID. Any other item, or a null progress map, gets 0f.
            val ratio = (item as? Playable)?.let { it ->
                allProgress?.let { it1 ->
                    it1.ratio(it.mpxMediaID.toString())
                }
            } ?: 0f
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = imagePainter,
                    contentDescription = "Image",
                    modifier = Modifier.size(imageWidth, imageHeight),
                    contentScale = ContentScale.Crop
                )
                // The play button needs both conditions: the item is marked live and its start
                // time has passed. An upcoming live item shows only the image.
                if (isLinearLive && isLiveStream) {
                    EpisodePlayButton(
                        Modifier
                            .alpha(0.6f)
                            .size(dimensionResource(R.dimen.search_cell_play_button_width))
                    ) {
                        selectSearchResultRowAction(item, true)
                    }
                }
                // The progress bar spans the image width and is pinned to the image's bottom edge,
                // drawn over the picture.
                ProgressBar(
                    ratio = ratio,
                    modifier = Modifier
                        .width(imageWidth)
                        .align(Alignment.BottomCenter)
                )
            }
        }
        // weight(1f) gives the text column whatever width is left after the fixed-size image, so
        // long titles are cut off with an ellipsis.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 18.dp, end = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The live indicator is shown only for live items. It is given the same start date
            // that decided isLiveStream.
            if (isLinearLive) {
                Spacer(modifier = Modifier.height(3.dp))
                LiveIndicatorView(startDate = item.liveAvailability?.start)
                Spacer(modifier = Modifier.height(searchResultCellLineGap))
            }
            Text(
                text = title,
                modifier = Modifier.padding(top = 2.dp),
                color = Color.White,
                fontSize = dimensionResource(R.dimen.search_list_title_size).value.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // For live items this gap is search_result_cell_line_gap_live, also used above the
            // title; other items use search_result_cell_line_gap.
            Spacer(modifier = Modifier.height(searchResultCellLineGap))
            Row {
                Text(
                    text = typeName,
                    color = Color.White,
                    fontSize = searchListSubTitleSize.value.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                )
                // Live items show only the type name; other items add the first genre after an 8dp
                // gap.
                if (!isLinearLive) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = genre,
                        color = Color.White.copy(alpha = 0.7f),
                        fontSize = searchListSubTitleSize.value.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/**
 * Shows a "Results (total)" header over a lazy list of cells. total comes from the caller, not
 * from matchedItems.size, so it can read 120 while only 20 rows are loaded.
 */
@Composable
fun SearchResultListView(
    matchedItems: List<BaseItem>,
    total: Int,
    shouldShowLoadMore: Boolean,
    allProgress: Map<String, ItemProgress>?,
    selectSearchResultRowAction: (BaseItem, Boolean) -> Unit,
    onLoadMore: () -> Unit = {}
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.smallestScreenWidthDp
    // Uses the same smallest-width test as the recent-search grid to pick wider side padding on
    // large screens.
    val horizontalPadding = if (screenWidth > 580) 15.dp else 8.dp
    // The first padding sets start, top, end and bottom as margin_0_5x, margin_top, margin_0_5x
    // and 0dp. The second adds the width-based horizontal padding on top of that.
    Column(
        modifier = Modifier
            .padding(
                dimensionResource(R.dimen.margin_0_5x),
                dimensionResource(R.dimen.margin_top),
                dimensionResource(R.dimen.margin_0_5x),
                0.dp
            )
            .padding(horizontal = horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(modifier = Modifier.padding(bottom = 10.dp)) {
            Text(
                text = "Results",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = "($total)",
                modifier = Modifier.padding(top = 2.dp),
                color = colorResource(id = R.color.text_synopsis),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        }
        // The list state belongs to this composable. If SearchResultView switches to another
        // branch and back, the scroll position starts again from the top.
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.padding(top = 8.dp),
            state = listState,
        ) {
            // Rows have no explicit key, so they are matched by position when matchedItems
            // changes.
            items(matchedItems) { item ->
                SearchResultCellView(
                    item = item,
                    allProgress = allProgress,
                    selectSearchResultRowAction = selectSearchResultRowAction
                )
            }
        }
        // The bottom watcher exists only while shouldShowLoadMore is true. Turning it off disposes
        // the effect. Turning it back on restarts it, and if the list is already at the bottom,
        // onLoadMore fires at once.
        if (shouldShowLoadMore) {
            listState.OnBottomReached { onLoadMore() }
        }
    }
}

/**
 * Chooses the body below the search bar from the query, the matches and the recent searches. It
 * checks the conditions in order, and the first match wins.
 */
@Composable
fun SearchResultView(
    searchText: String,
    matchedItems: List<BaseItem>,
    total: Int,
    shouldShowLoadMore: Boolean,
    recentSearches: List<String>,
    allProgress: Map<String, ItemProgress>?,
    selectSearchResultRowAction: (BaseItem, Boolean) -> Unit,
    selectRecentSearchRowAction: (String) -> Unit,
    onLoadMore: () -> Unit = {}
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .padding(4.dp, 8.dp, 4.dp, 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The first test uses the trimmed length, but the later tests use the raw text. For
        // example, "ab" shows the hint even if matches exist. " " with no matches shows "No
        // matches found." "" with recent searches and no matches shows the chip grid. "" with no
        // recent searches shows the hint.
        val length = searchText.trim().length
        if (length in 1..2 || (recentSearches.isEmpty() && searchText.isEmpty())) {
            NoSearchResults("Continue typing to see results.")
        } else if (matchedItems.isNotEmpty()) {
            SearchResultListView(
                matchedItems = matchedItems,
                total = total,
                shouldShowLoadMore = shouldShowLoadMore,
                allProgress = allProgress,
                selectSearchResultRowAction = { item, shouldPlayImmediately -> selectSearchResultRowAction(item, shouldPlayImmediately) } ,
                onLoadMore = { onLoadMore() }
            )
        } else if (matchedItems.isEmpty() && searchText.isNotEmpty()) {
            // This branch is reached for any non-blank-length-0 or 3+ character query with an
            // empty match list.
            NoSearchResults("No matches found.")
        } else if (searchText.isEmpty() && matchedItems.isEmpty()) {
            // This branch is only reached with an empty query, no matches and a non-empty recent
            // list, because an empty recent list was caught by the first test.
            RecentSearchView(items = recentSearches, selectRowItemAction = { selectRecentSearchRowAction(it) })
        }
    }
}

/**
 * The top-level screen. It keeps its own focus flag so it can decide whether to show the results
 * area under the search bar, and it passes the caller's callbacks down to the bar and results.
 */
@ExperimentalAnimationApi
@ExperimentalComposeUiApi
@Composable
fun SearchView(
    searchText: String,
    matchedItems: List<BaseItem>,
    total: Int,
    shouldShowLoadMore: Boolean,
    showProgressBar: Boolean,
    isSearchBarFocus: Boolean,
    recentSearches: List<String>,
    placeholderText: String? = "",
    allProgress: Map<String, ItemProgress>?,
    onSearchTextChanged: (String) -> Unit = { },
    onClearClick: () -> Unit = { },
    selectSearchResultRowAction: (BaseItem, Boolean) -> Unit,
    onFocusChanged: (Boolean) -> Unit,
    onLoadMore: () -> Unit = {}
) {
    // Tracks focus reported by SearchBar, which reads it only as its first-composition seed. The
    // results area shows while the bar has focus or text; otherwise the caller's page shows below.
    var showClearButton by remember { mutableStateOf(isSearchBarFocus) }
    Box {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black)
                .padding(top = SearchViewTokens.topPadding)
        ) {
            // The clear action resets the local flag before calling the caller. The focus callback
            // forwards first and then stores the value. Both keep this flag in line with the bar's
            // own flag.
            SearchBar(
                searchText = searchText,
                placeholderText = placeholderText,
                isSearchBarFocus = showClearButton,
                onSearchTextChanged = { onSearchTextChanged(it) },
                onClearClick = {
                    showClearButton = false
                    onClearClick()
                               },
                onFocusChanged = {
                    onFocusChanged(it)
                    showClearButton = it
                }
            )
            // While loading, the loading view takes the place of the results area, whatever the
            // focus or text.
            if (showProgressBar) {
                LoadingView(Color.Black)
            } else if (showClearButton || searchText.isNotEmpty()) {
                // A tapped recent search is sent to onSearchTextChanged, so the chosen text
                // reaches the caller the same way as typed text.
                SearchResultView(
                    searchText = searchText,
                    matchedItems = matchedItems,
                    total = total,
                    shouldShowLoadMore = shouldShowLoadMore,
                    recentSearches = recentSearches,
                    allProgress = allProgress,
                    selectSearchResultRowAction = { item, shouldPlayImmediately -> selectSearchResultRowAction(item, shouldPlayImmediately) },
                    selectRecentSearchRowAction = { onSearchTextChanged(it) },
                    onLoadMore = { onLoadMore() }
                )
            }
        }
    }
}
