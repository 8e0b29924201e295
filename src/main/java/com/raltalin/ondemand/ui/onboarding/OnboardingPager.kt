/*
 * Builds a three-page onboarding flow: a swipeable pager whose pages draw their own artwork and
 * actions, plus a second layer holding a logo-and-skip row and a bottom gradient with buttons and
 * a page indicator. One remembered pager state drives both layers. Page changes, whether swiped or
 * triggered by a button, go through animateScrollToPage on a composition-scoped coroutine. Every
 * skip path calls onCompletion through one shared lambda.
 */
package com.raltalin.ondemand.ui.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.raltalin.ondemand.ui.home.HeroPageIndicator
import kotlinx.coroutines.launch

/**
 * Page count shared by the pager and BottomButtons; the indicator below hard-codes two dots, which
 * matches the pages after the first while this is 3.
 */
const val totalPage = 3

@OptIn(ExperimentalPagerApi::class)
@Composable
fun OnboardingPager(
    modifier: Modifier = Modifier,
    onCompletion: () -> Unit
) {
    // The remembered state keeps the current page across recompositions, and both layers read it.
    val state = rememberPagerState()
    val scope = rememberCoroutineScope()
    // Reading currentPage during composition makes this composable recompose when the page
    // settles, so the buttons and the indicator follow both swipes and animated scrolls.
    val currentPage = state.currentPage
    // Wrapping onCompletion gives the skip row, the page skip and the bottom skip one lambda to
    // share.
    val finish = { onCompletion() }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .windowInsetsPadding(WindowInsets.statusBars)
    ) {
        HorizontalPager(
            count = totalPage,
            modifier = Modifier.fillMaxSize(),
            state = state,
            userScrollEnabled = true,
        ) { index ->
            Box(
                modifier = Modifier.width(LocalConfiguration.current.screenWidthDp.dp)
            ) {
                // The page passes the target index to nextAction; animateScrollToPage suspends, so
                // it runs inside a coroutine launched on the remembered scope.
                OnboardingBackgroundImageScreen(
                    position = index,
                    skipAction = finish,
                    nextAction = {
                        scope.launch {
                            state.animateScrollToPage(it)
                        }
                    }
                )
            }
        }
    }
    // This Box is emitted as a sibling after the pager, so how the two layers stack is decided by
    // the caller's layout; both apply the status-bar and navigation-bar insets.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .windowInsetsPadding(WindowInsets.statusBars),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                OnboardingLogoWithSkipRow { finish() }
            }
            // The weighted Spacer takes all leftover height, which pushes the gradient area to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            // The stop positions are in pixels, not dp: the gradient goes from clear at 0 to black
            // at 400 px and stays black below that.
            val bottomTheme = Brush.verticalGradient(
                colors = listOf(Color.Transparent, Color.Black),
                startY = 0f,
                endY = 400f
            )
            val tokens = OnBoardingPageTokens
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 0.dp,
                        vertical = 0.dp
                    )
                    .height(tokens.bottomGradientViewHeight)
                    .background(brush = bottomTheme),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The trailing lambda scrolls straight to page 1.
                BottomButtons(
                    position = currentPage,
                    totalPages = totalPage,
                    skipAction = finish,
                    nextAction = {
                        scope.launch {
                            state.animateScrollToPage(
                                it
                            )
                        }
                    }) {
                    scope.launch {
                        state.animateScrollToPage(1)
                    }
                }
                // No indicator appears on page 0; on pages 1 and 2, currentPage - 1 gives dot 0
                // and dot 1 of two.
                if (currentPage != 0) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        HeroPageIndicator(
                            size = 2,
                            currentPage = currentPage - 1,
                            indicatorSize = tokens.onBoardingPagerIndicatorSize(),
                            indicatorSpacing = tokens.indicatorSpacing()
                        )
                    }
                }

            }

        }
    }
}

@Composable
@Preview
fun OnboardingPager_Preview() {
    // The preview passes a no-op completion, so skip actions do nothing there.
    OnboardingPager(onCompletion = {})
}
