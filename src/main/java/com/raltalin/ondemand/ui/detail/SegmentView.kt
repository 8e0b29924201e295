/*
 * Renders the detail screen's segment headings as a scrollable tab row tied to a pager.
 * PagingSegmentControl hands the section titles to Tabs, which reads and writes the caller's
 * tabIndex state and, on a tap, animates the PagerState to the same page. The title helpers turn
 * each DetailSegmentViewStyle into a localized label.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Tab
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.ScrollableTabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.PagerState
import com.raltalin.ondemand.model.detail.DetailSegmentViewStyle
import com.raltalin.ondemand.model.detail.DetailSegmentViewStyle.*
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.PlatformTypography
import kotlinx.coroutines.launch

/**
 * Passes the caller's tabIndex straight through, so the caller and the tab row share one selection
 * value.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun PagingSegmentControl(
    modifier: Modifier = Modifier,
    segmentSections: SegmentSections,
    pagerState: PagerState,
    tabIndex: MutableState<Int>,
) {
    Tabs(
        segmentSections.titles(),
        pagerState,
        modifier,
        tabIndex
    )
}

@ExperimentalAnimationApi
@Preview
@Composable
fun SegmentViewPreview() {
    Box(modifier = Modifier.width(500.dp)) {

    }
}


@ExperimentalAnimationApi
@Composable
fun Tabs(
    tabs: List<String>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    tabIndex: MutableState<Int> = remember { mutableStateOf(0) }
) {
    // With no titles nothing is drawn, which also keeps the indicator's tabPositions.first()
    // fallback from running on an empty list.
    if (tabs.isEmpty()) {
        return
    }
    // The scope is tied to this composable, so a page animation launched by a tap is cancelled if
    // the tab row leaves composition.
    val scope = rememberCoroutineScope()

    // If tabIndex points past the last tab, for example 3 with two titles, the indicator falls
    // back to the first tab's position instead of indexing out of range, while selectedTabIndex
    // still receives 3.
    ScrollableTabRow(
        selectedTabIndex = tabIndex.value,
        modifier = modifier.fillMaxWidth(),
        backgroundColor = colorResource(id = R.color.background_transparent),
        contentColor = Color.White,
        edgePadding = 0.dp,
        indicator = { tabPositions ->
            TabRowDefaults.Indicator(
                Modifier
                    .tabIndicatorOffset(
                        if (tabIndex.value >= tabPositions.size)
                            tabPositions.first()
                        else
                            tabPositions[tabIndex.value]
                    )
                    .height(4.dp),
            )
        },
    ) {
        // Resolved once outside the loop; a title equal to the plain season label gets " 1"
        // appended, so it reads as that label followed by 1.
        val seasonTitle = stringResource(id = R.string.season)
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = tabIndex.value == index,
                onClick = {
                    tabIndex.value = index
                    scope.launch {
                        // The selection is set before the animation starts, so the highlight moves
                        // at once while the pager scrolls to the same index.
                        pagerState.animateScrollToPage(index)
                    }
                },
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .height(32.dp),
                text = {
                    Text(
                        text = if (title == seasonTitle) "$seasonTitle 1" else title,
                        style = PlatformTypography.detailsTypography().h5,
                        textAlign = TextAlign.Left,
                        lineHeight = 28.sp,
                        letterSpacing = 0.42.sp
                    )
                }
            )
        }
    }
}

/**
 * Returns the plural extras label when isPlural is true and the singular one otherwise.
 */
@Composable
fun extrasString(isPlural: Boolean = false): String {
    return if (isPlural) {
        stringResource(id = R.string.extras)
    } else {
        stringResource(id = R.string.extra)
    }
}

/**
 * Defaults to plural; isPlural only affects OTHER and EXTRA, and every other style maps to one
 * fixed string.
 */
@Composable
fun DetailSegmentViewStyle.title(isPlural: Boolean = true): String =
    when (this) {
        EPISODE -> stringResource(id = R.string.episodes)
        SEASON -> stringResource(id = R.string.season)
        SPECIAL -> stringResource(id = R.string.specials)
        MORE_LIKE_THIS -> stringResource(id = R.string.more_like_this)
        YOU_MAY_ALSO_LIKE -> stringResource(id = R.string.you_may_also_like)
        OTHER -> extrasString(isPlural)
        EXTRA -> extrasString(isPlural)
    }
