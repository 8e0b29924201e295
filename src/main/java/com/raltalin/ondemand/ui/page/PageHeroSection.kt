/*
 * Renders a hero carousel for a page section: PageHeroRow shows the section's items in a
 * horizontal pager that can be swiped in both directions for a very long way, and maps each pager
 * page back to an item index with floorMod. The same mapping drives the page indicator, so the
 * dots show the position among the real items. Each page is a HeroCard with a cropped hero image
 * under a bottom gradient, a tagline, a title, a primary action button and, for some items, a
 * favourite toggle. The primary button calls navRoute, which uses playChecker and login state to
 * choose between navigating to heroRoute and showing an empty view.
 */
package com.raltalin.ondemand.ui.page

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.images.ImageOption
import com.raltalin.ondemand.images.ImageURL
import com.raltalin.ondemand.model.fda.bestHeroImage
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.CollectionClip
import com.raltalin.ondemand.model.fda.catalogue.CollectionMovie
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.fda.catalogue.Series
import com.raltalin.ondemand.model.v3api.FavouritesList
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.home.PageIndicatorTokens
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.Player
import com.raltalin.ondemand.ui.navigation.route
import com.raltalin.ondemand.ui.theme.PlatformTypography

/**
 * Preview that renders the carousel for each section supplied by HeroPreviewProvider.
 */
@Preview(name = "hero section")
@Composable
fun HeroSection_Preview(@PreviewParameter(HeroPreviewProvider::class) section: ItemCollection) {
    PageHeroRow(section = section, index = 1, navigationActions = NavigationActions.empty)
}

/**
 * Callers must supply a section whose items are all BaseItem instances, because each page casts
 * its item to that type.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun PageHeroRow(
    section: ItemCollection,
    index: Int,
    allProgress: Map<String, ItemProgress>? = null,
    favouritesList: FavouritesList? = null,
    navigationActions: NavigationActions,
) {
    val maskModifier = Modifier
        .graphicsLayer {
            spotShadowColor = Color.Red
            ambientShadowColor = Color.Blue
        }
        .drawWithContent {
            drawContent()
            val topStops = listOf(
                0.0f to Color.Black.copy(alpha = .8f),
                0.5f * .5f to Color.Transparent,
            )
            val bottomStops = listOf(
                .75f * 1f to Color.Transparent,
                1f to Color.Black,
            )
            drawRect(
                brush = Brush.verticalGradient(*topStops.toTypedArray())
            )
            drawRect(
                brush = Brush.verticalGradient(*bottomStops.toTypedArray())
            )
        }

    // The pager starts at Int.MAX_VALUE / 4, roughly a quarter of the way into a page count of
    // Int.MAX_VALUE / 2, so there are hundreds of millions of pages on both sides of the start.
    // For example, with 3 items the start page maps to item 0, startIndex - 1 maps to
    // (-1).floorMod(3) = 2, and startIndex + 4 maps to 1.
    val itemCount = section.items.size
    val startIndex = Int.MAX_VALUE / 4
    val pagerState = rememberPagerState(startIndex)

    // Maps a page of the endless pager onto a position in the section's items
    fun pageMapper(page: Int): Int = (page - startIndex).floorMod(itemCount)

    // An empty section gets a page count of zero, so no page is composed. With zero items,
    // floorMod would return the raw offset, which would not be a valid index into an empty list.
    HorizontalPager(
        count = if (itemCount == 0) 0 else Int.MAX_VALUE / 2,
        modifier = Modifier.fillMaxWidth(),
        state = pagerState,
    ) { page ->
        val itemIndex = pageMapper(page)
        // The cast throws if an item in the section is not a BaseItem.
        HeroCard(
            item = section.items[itemIndex] as BaseItem,
            navigationActions = navigationActions,
            favouritesList = favouritesList,
            itemCount = itemCount,
        )
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // pageCount is the real item count, and pageIndexMapping turns the large pager page number
        // into an item index, so the indicator shows one dot per item and not one per pager page.
        HorizontalPagerIndicator(
            pagerState = pagerState,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(16.dp),
            pageCount = itemCount,
            pageIndexMapping = ::pageMapper,
            activeColor = colorResource(R.color.yellow),
            inactiveColor = colorResource(R.color.yellow).copy(alpha = PageIndicatorTokens.backgroundOpacity),
            indicatorHeight = PageIndicatorTokens.indicatorHeight,
            indicatorWidth = PageIndicatorTokens.indicatorSize,
            spacing = PageIndicatorTokens.indicatorSpacing,
            indicatorShape = RoundedCornerShape(25.dp)
        )
    }
}

// Modulo whose result takes the sign of the divisor; a zero divisor leaves the value unchanged
private fun Int.floorMod(other: Int): Int {
    if (other == 0) return this
    // Kotlin integer division truncates toward zero, so for mixed signs the quotient can be one
    // too high for a floor result.
    var quotient = this / other
    // The quotient is lowered only when the signs differ and the division is inexact. Trace
    // (-1).floorMod(3): the quotient starts at 0, the signs differ and 0 * 3 ≠ -1, so the quotient
    // becomes -1 and the result is -1 - (-3) = 2.
    if ((this xor other) < 0 && quotient * other != this) quotient--
    return this - quotient * other
}

/**
 * Builds one full-width hero page. A Playable item gets a play action, a Series gets an episodes
 * action, and anything else gets an explore action. Non-live items may also get a favourite button
 * whose look reflects favouritesList.
 */
@Composable
internal fun HeroCard(
    item: BaseItem,
    modifier: Modifier = Modifier,
    navigationActions: NavigationActions,
    favouritesList: FavouritesList? = null,
    itemCount: Int
) {
    // The same click source is used by the image tap and the primary button. Its row number is
    // fixed at "0", and its tile number holds the total item count passed in.
    val clickSource = XdMClickSource(
        clickSourceTitle = "hero carousel",
        clickSourceType = XdMClickSource.XdmClickSourceType.Hero.value,
        clickSourceRowNumber = "0",
        clickSourceTileNumber = itemCount.toString()
    )

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // The card is as wide as the screen and 60% of its height. For example, an 800dp-tall screen
    // gives a 480dp card.
    val screenHeight = configuration.screenHeightDp.dp * .6f
    val isTablet = IsTablet()

    val isPlayable = item is Playable

    // Playable is checked first, so a Series that is also Playable is labelled play and not
    // episodes.
    val playButtonText = when {
        isPlayable -> stringResource(id = R.string.play)
        item is Series -> stringResource(id = R.string.episodes)
        else -> stringResource(id = R.string.explore)
    }

    val playButtonIcon = when {
        isPlayable -> painterResource(id = R.drawable.ic_hero_play)
        else -> painterResource(id = R.drawable.ic_more_episodes)
    }

    Box(
        modifier = modifier
            .width(screenWidth)
            .height(screenHeight)
    ) {
        val heroImage = item.images.bestHeroImage()
        val placeholder = painterResource(id = R.drawable.placeholder)
        // The image request is sized in pixels. For example, at density 2.0 a 360dp width becomes
        // 720px.
        val (widthPx, heightPx) = with(LocalDensity.current) {
            screenWidth.roundToPx() to screenHeight.roundToPx()
        }

        // The URL is null when bestHeroImage finds nothing. The same placeholder painter serves as
        // both the loading image and the error image.
        val heroImageURL: Uri? = heroImage?.let { img ->
            ImageURL.url(
                img.id,
                arrayOf(
                    ImageOption.Width(widthPx),
                    ImageOption.Height(heightPx),
                    ImageOption.Crop(true),
                    ImageOption.Gravity(ImageOption.GravityOption.CENTRE)
                )
            )
        }

        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            AsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        // Tapping the image navigates straight to item.route and does nothing when
                        // the route is null. This path skips the playChecker and login checks that
                        // navRoute applies to the button.
                        item.route?.let { navigationActions.navigationRequest(it, clickSource) }
                    }
                    .graphicsLayer {
                        // An alpha just below 1 makes the layer render offscreen, so the gradient
                        // drawn afterwards composites over the image's pixels.
                        this.alpha = 0.99f
                    }
                    .drawWithContent {
                        val gradientColors = listOf(Color.Black, Color.Transparent)
                        drawContent()
                        // The overlay is transparent over the top half and fades to opaque black
                        // at the bottom edge. This sits behind the white text column, which is
                        // aligned to BottomCenter.
                        drawRect(
                            brush = Brush.verticalGradient(
                                0.5f to Color.Black.copy(alpha = 0f),
                                1f to Color.Black // more color at the bottom
                            )
                        )
                    },
                model = heroImageURL,
                contentScale = ContentScale.Crop,
                contentDescription = item.title,
                placeholder = placeholder,
                error = placeholder
            )
            // Horizontal padding comes from HeroItemTokens and depends on whether IsTablet reports
            // a tablet.
            Column(
                modifier = Modifier
                    .padding(horizontal = if (isTablet) HeroItemTokens.heroInfoPaddingTablet else HeroItemTokens.heroInfoPaddingPhone),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = item.tagLine.uppercase(),
                    modifier = Modifier.padding(),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = PlatformTypography.appTypography().subtitle1,
                )
                Spacer(modifier = Modifier.size(HeroItemTokens.subtitleToTitleSpacing))
                Text(
                    text = item.title,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = PlatformTypography.pageTypography().h1,
                )

                Spacer(modifier = Modifier.size(HeroItemTokens.titleToButtonSpacing))

                // The button row height follows the same tablet check as the padding.
                Row(
                    modifier = Modifier
                        .height(if (isTablet) HeroItemTokens.buttonHeightTablet else HeroItemTokens.buttonHeightPhone),
                    horizontalArrangement = Arrangement.Start
                ) {
                    val yellow = colorResource(R.color.yellow)

                    // The primary button goes through navRoute, so a gated item can end in
                    // showEmptyView instead of navigating.
                    Button(
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = yellow
                        ),
                        onClick = { navRoute(item, navigationActions, clickSource) },
                        shape = RoundedCornerShape(HeroItemTokens.episodeBtnCorner),
                    ) {

                        Icon(
                            modifier = Modifier
                                .padding(start = if (isTablet) HeroItemTokens.leftSpacingTablet else HeroItemTokens.leftSpacingPhone)
                                .size(HeroItemTokens.episodeIconSize),
                            painter = playButtonIcon,
                            contentDescription = "Episodes",
                            tint = Color.Black
                        )

                        Spacer(modifier = Modifier.size(HeroItemTokens.iconToTextSpacing))

                        Text(
                            text = playButtonText,
                            color = Color.Black,
                            textAlign = TextAlign.Center,
                            style = PlatformTypography.pageTypography().h4,
                            modifier = Modifier.padding(end = if (isTablet) HeroItemTokens.rightSpacingTablet else HeroItemTokens.rightSpacingPhone)
                        )
                    }

                    Spacer(modifier = Modifier.size(HeroItemTokens.buttonSpacing()))

                    // Live streams never get the favourite control.
                    if (!item.liveStream) {
                        // The item counts as not in the watch list when its favourableId is null
                        // or when no favouritesList was passed.
                        val isInWatchList: Boolean =
                            item.favourableId?.let { favouritesList?.contains(it) } ?: false

                        // The outlined icon and white border show an item that is not saved; the
                        // filled icon and yellow border show one that is in the list.
                        val favIconButton =
                            if (!isInWatchList) painterResource(id = R.drawable.ic_fav_outlined) else painterResource(
                                id = R.drawable.ic_fav_filled
                            )

                        val favBorderButton =
                            if (!isInWatchList) colorResource(R.color.white) else colorResource(R.color.yellow)

                        // Even for non-live items, the favourite button appears only when
                        // shouldShowContextMenuIndicator is true.
                        if (item.shouldShowContextMenuIndicator) {
                            // Logged-in users toggle the favourite through navigationActions;
                            // anyone else is sent to the login request.
                            OutlinedButton(
                                onClick = {
                                    if (V3CatalogueService.isLoggedIn()) {
                                        navigationActions.onToggleFavouriteAction(item)
                                    } else {
                                        navigationActions.loginRequest()
                                    }
                                },
                                modifier = Modifier
                                    .width(HeroItemTokens.favButtonWidth()),
                                shape = CircleShape,
                                border = BorderStroke(width = 1.dp, color = favBorderButton),
                                colors = ButtonDefaults.outlinedButtonColors(
                                    backgroundColor = Color.Transparent
                                )
                            ) {
                                Image(
                                    favIconButton,
                                    contentDescription = "Favourites",
                                    modifier = Modifier.padding(top = 1.dp)
                                )
                            }
                        }
                    }
                }

                // The bottom spacer keeps the text and buttons above the card's lower edge.
                Spacer(
                    modifier = Modifier
                        .size(HeroItemTokens.contentBottomSpacing())
                )
            }
        }
    }
}

/**
 * A Playable item routes to the player with its mpxMediaID as text, isLive always false, and
 * isMovie true only for a CollectionMovie. Any other item falls back to the text form of
 * item.route. navRoute reaches that fallback only after checking that route is non-null.
 */
fun heroRoute(item: BaseItem): String {
    return if (item is Playable) {
        Player.routeFromArgs(
            videoID = item.mpxMediaID.toString(),
            isLive = false,
            isMovie = item is CollectionMovie
        )
    } else {
        item.route.toString()
    }
}

/**
 * There are three outcomes. If playChecker is true and the user is logged in or the item is a
 * CollectionClip, it navigates. If playChecker is false, it navigates. Otherwise, meaning
 * playChecker is true, the user is not logged in and the item is not a clip, it calls
 * showEmptyView.
 */
fun navRoute(
    item: BaseItem, navigationActions: NavigationActions, clickSource: XdMClickSource?
) {
    when {
        item.playChecker && (V3CatalogueService.isLoggedIn() || item is CollectionClip) -> {
            // In both navigating branches nothing happens when the item is neither Playable nor
            // has a route, so heroRoute is never asked to turn a null route into text.
            if (item is Playable || item.route != null) navigationActions.navigationRequest(heroRoute(item), clickSource)
        }

        !item.playChecker -> {
            if (item is Playable || item.route != null) navigationActions.navigationRequest(heroRoute(item), clickSource)
        }

        else -> navigationActions.showEmptyView()
    }
}
