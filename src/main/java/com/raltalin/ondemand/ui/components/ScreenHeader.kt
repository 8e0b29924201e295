/*
 * Draws a transparent top app bar that shows either the app logo or a text title, fades its
 * gradient background and shifts with scrolling, and offers back, Cast and account actions.
 * ScreenHeader reads one navigation-state snapshot from AppViewModel and picks a title source for
 * the current route. It passes that title to TopBarTitle as a State, and TopBarTitle decides
 * between logo and text. The caller's scroll-offset lambda is read once per composition and drives
 * both the bar's vertical shift and its gradient alpha.
 */
package com.raltalin.ondemand.ui.components

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.raltalin.ondemand.ui.AppViewModel
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.anyMatch
import com.raltalin.ondemand.ui.matchesAny
import com.raltalin.ondemand.ui.navigation.Explore
import com.raltalin.ondemand.ui.navigation.Favourites
import com.raltalin.ondemand.ui.navigation.Home
import com.raltalin.ondemand.ui.page.PageViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * When screenTitle equals either of these, ScreenHeader swaps it for an empty title, so
 * TopBarTitle can show the logo instead of the words.
 */
const val HomeTitle = "Home"
const val HomePageTitle = "Home Page"

/**
 * The caller's modifier is applied first, so when TopBarTitle passes its padded, clickable
 * modifier, tapping the logo runs onHomeAction; requiredHeight precedes height in the chain.
 */
@Composable
fun LogoImage(modifier: Modifier = Modifier) {
    val imageResource = painterResource(id = R.drawable.ic_sbs_on_demand)

    Image(
        painter = imageResource,
        contentDescription = stringResource(
            id = R.string.app_title
        ),
        modifier = modifier
            .requiredHeight(ScreenHeaderTokens.LogoHeight)
            .height(ScreenHeaderTokens.containerHeight)
            .background(Color.Transparent)
            .padding(top = 5.dp)
    )
}

/**
 * mutableStateOf is deliberately not remembered below, hence the suppression; onScrollOffset must
 * return pixels, with negative values meaning the content has scrolled up.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun ScreenHeader(
    modifier: Modifier = Modifier,
    useAlphaEffect: Boolean = true,
    pageViewModel: PageViewModel = koinViewModel(),
    showDrawerAction: () -> Unit = {},
    onBackAction: () -> Unit = {},
    onHomeAction: () -> Unit = {},
    onScrollOffset: () -> Int
) {
    val appState = koinViewModel<AppViewModel>()
    // Every route, title and button check below reads this single snapshot.
    val state = appState.navState.value

    val threshold = with(LocalDensity.current) { ScreenHeaderTokens.containerHeight.toPx() }

    val isHome = (state.currentRoute == Home.route)

    val favouritesTitle = stringResource(id = R.string.favourites)

    // Read once here and reused for both the alpha target and the offset, so the two always agree
    // within one composition.
    val scrollOffset = onScrollOffset()

    // Fresh (unremembered) state on every composition so the title follows the current route
    val displayedTitle = if (state.currentRoute == Favourites.route) {
        // Favourites gets its localized title rather than state.screenTitle.
        mutableStateOf(favouritesTitle)
    } else if (state.currentRoute?.matchesAny(Home.route, Explore.route) == true) {
        // Home and Explore get an empty title, which makes TopBarTitle show the logo whenever
        // showHeaderImage is true.
        mutableStateOf("")
    } else {
        // anyMatch is given "entityType" and "collections" with a contains test, so a matching
        // route shows the page's own title from PageViewModel.
        if (state.currentRoute?.anyMatch(
                "entityType",
                "collections") { value, match ->
                    value.contains(match)
                } == true) {
            // The resulting State holds null while the LiveData has no value, and TopBarTitle then
            // falls back to the logo if showHeaderImage is true.
            pageViewModel.pageTitle.observeAsState()
        }  else {
            if (
                state.screenTitle == HomeTitle ||
                state.screenTitle == HomePageTitle
            )
                mutableStateOf("")
            else
                mutableStateOf(state.screenTitle)
        }
    }


    // Examples: an offset of 0 or more gives 1; -50 gives 0.5; -5 gives 0.95, capped to 0.9; -100
    // or lower gives 0. A one-pixel scroll therefore drops alpha from 1 to 0.9.
    val alpha by animateFloatAsState(
        targetValue = if (scrollOffset >= 0) 1f else (scrollOffset / 100f + 1).coerceIn(
            0f,
            0.9f
        ),
        label = "alpha"
    )

    // Runs from 90% black at the top to transparent, and the alpha above scales the whole
    // gradient.
    val brush = Brush.verticalGradient(
        listOf(Color.Black.copy(0.9f), Color.Transparent)
    )

    // The offset moves the whole bar by scrollOffset pixels, so a negative value slides it up
    // together with the content.
    TopAppBar(
        title = {
            TopBarTitle(
                title = displayedTitle,
                showHeaderImage = state.shouldShowTextTitle().not(),
                showHeaderImageForDeeplink = state.shouldHideBackButtonWhenDeeplink,
                modifier = Modifier
                    .padding(top = ScreenHeaderTokens.TopAppBarPadding)
                    .clickable { onHomeAction() },

                )
        },
        modifier = Modifier
            .background(
                brush = brush, alpha = alpha
            )
            .offset { IntOffset(0, scrollOffset) },

        navigationIcon = {
            if (state.showBackButton && state.shouldHideBackButtonForDeeplink().not()) {
                // Shown only when the state asks for a back button and the deeplink rule does not
                // hide it.
                IconButton(onClick = onBackAction) {
                    Icon(
                        modifier = Modifier,
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = null, // Ideally provide a contentDescription
                        tint = Color.White
                    )
                }
            }
        },
        actions = {
            if (!LocalInspectionMode.current) {
                // These actions sit inside a check that skips them in inspection mode, such as
                // previews.
                if (state.shouldHideTopBarIcons().not()) {
                    Box(
                        modifier = Modifier
                            .padding(top = ScreenHeaderTokens.topIconPadding),
                    ) {
                        // The factory runs when the view is created, and CastButtonFactory binds
                        // the MediaRouteButton to the Cast framework's route selection.
                        AndroidView(factory = {
                            MediaRouteButton(it).also { view ->
                                CastButtonFactory.setUpMediaRouteButton(it, view)
                            }
                        })
                    }
                }

                // The account icon appears only on the Home route and opens the drawer through
                // showDrawerAction.
                if (isHome) {
                    IconButton(onClick = showDrawerAction) {
                        Icon(
                            imageVector = Icons.Default.AccountCircle,
                            contentDescription = null, // Ideally provide a contentDescription
                            tint = Color.White,
                        )
                    }
                }

            }
        },

        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = Color.White
        ),
    )
}

/**
 * A fixed offset of 0 gives full alpha and no shift, and inspection mode leaves out the Cast and
 * account actions.
 */
@Preview(
    "header",
    device = "id:pixel",
    showSystemUi = true,
    showBackground = true,
    backgroundColor = 0xFF000000,
    uiMode = Configuration.UI_MODE_TYPE_NORMAL
)
@Composable
fun ScreenHeader_Preview() {
    Scaffold(
        topBar = {
            ScreenHeader(
                onScrollOffset = { 0 },
            )
        },
        containerColor = Color.Black,
        contentColor = Color.White
    ) {
    }
}


/**
 * Checks run in order: the deeplink flag forces the logo; otherwise a null or empty title with
 * showHeaderImage gives the logo; otherwise the title is shown as text, with null rendered as "".
 * The caller's clickable modifier reaches only the logo, because the Text builds its own modifier.
 */
@Composable
private fun TopBarTitle(
    title: State<String?>,
    showHeaderImage: Boolean = true,
    showHeaderImageForDeeplink: Boolean = false,
    @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
) {
    if (showHeaderImageForDeeplink) {
        LogoImage(modifier)
    } else if (title.value.isNullOrEmpty() && showHeaderImage) {
        LogoImage(modifier)
    } else {
        // Show Text Title
        Text(
            modifier = Modifier.padding(
                bottom = ScreenHeaderTokens.topIconPadding,
            ),
            color = Color.White,
            text = title.value ?: "",
            style = TextStyle(
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.roboto_bold)),
                letterSpacing = 0.4.sp,
            )
        )
    }
}
