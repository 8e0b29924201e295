/*
 * Draws two full-screen, horizontally centred prompts shown in place of favourites or playback
 * content. Each prompt has a badge (left out in the player-error variant), a title, a subtitle
 * and, when needed, sign-in and create-account buttons. EmptyContainerView picks its texts through
 * getTitleStringResource and getSubtitleStringResource from three flags. SignInScreen picks the
 * same player-error or favourites texts inline, always shows both buttons, and calls loginChanged
 * on resume once V3CatalogueService reports a login. Spacing, sizes and widths come from
 * EmptyFavouritesTokens and text styles from PlatformTypography, so both screens share one layout.
 */
package com.raltalin.ondemand.ui.favourites

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.raltalin.ondemand.repository.remote.v3api.V3CatalogueService
import com.raltalin.ondemand.ui.AppViewModel
import com.raltalin.ondemand.ui.IsTablet
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.PlatformTypography
import com.raltalin.ondemand.ui.util.ComposableLifeCycle
import composeUI.RoundedPrimaryButton
import composeUI.RoundedSecondaryButton
import org.koin.androidx.compose.koinViewModel

/**
 * Button clicks go straight to loginAction and createAccountAction. With all defaults (loggedIn
 * false, isPlayerErrorView true) it shows the watch prompt with both buttons and no badge.
 */
@Composable
fun EmptyContainerView(loggedIn: Boolean = false,
                       isFavEmpty: Boolean = false,
                       loginAction: () -> Unit,
                       createAccountAction: () -> Unit,
                       isPlayerErrorView: Boolean = true,
) {

    Column(
            modifier = Modifier
                .padding(horizontal = EmptyFavouritesTokens.HorizontalPadding())
                .padding(top = EmptyFavouritesTokens.TopPadding())
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The badge appears only outside the player-error view, so in the player case the top
        // spacer is followed directly by the title.
        if (!isPlayerErrorView){
            Image(
                painter = painterResource(id = R.drawable.favourite_badge_mobile),
                contentDescription = stringResource(id = R.string.favourites_empty),
                modifier = Modifier
                    .size(EmptyFavouritesTokens.IconSize())
            )
        }

        Spacer(Modifier.size(EmptyFavouritesTokens.TopTitleSpacing()))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Tablets get a tighter title line height, 21.sp against 24.sp on other devices, while
            // the subtitle uses 21.sp everywhere.
            Text(
                text = getTitleStringResource(isPlayerErrorView = isPlayerErrorView, isFavEmpty = isFavEmpty, loggedIn = loggedIn),
                color = Color.White,
                textAlign = TextAlign.Center,
                lineHeight = if (IsTablet()) {
                    21.sp
                } else {
                    24.sp
                },
                style = PlatformTypography.emptyFavouritesTypography().h1
            )
            Spacer(Modifier.size(EmptyFavouritesTokens.SubtitleTopSpacing()))
            Text(
                text = getSubtitleStringResource(isPlayerErrorView = isPlayerErrorView, isFavEmpty = isFavEmpty, loggedIn = loggedIn),
                color = Color.White,
                letterSpacing = 0.32.sp,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
                style = PlatformTypography.emptyFavouritesTypography().h2
            )

            // The buttons depend only on loggedIn. A signed-out user gets them even in the
            // player-error view, and a signed-in user never does, whatever isFavEmpty is.
            if (!loggedIn) {

                Spacer(Modifier.size(EmptyFavouritesTokens.TopButtonSpacing()))

                RoundedPrimaryButton(
                    title = stringResource(id = R.string.sign_in),
                    modifier = Modifier
                        .width(EmptyFavouritesTokens.ButtonWidth()),
                    onClickAction = loginAction
                )

                Spacer(Modifier.size(EmptyFavouritesTokens.ButtonSpacing()))

                RoundedSecondaryButton(
                    title = stringResource(id = R.string.create_account),
                    modifier = Modifier
                        .width(EmptyFavouritesTokens.ButtonWidth()),
                    onClickAction = createAccountAction
                )

            }

        }

    }

}

/**
 * Renders EmptyContainerView once per value supplied by BoolPreviewProvider.
 */
@Composable
@Preview(group = "favourites", name = "Empty Favourites")
fun EmptyFavourites_Preview(@PreviewParameter(BoolPreviewProvider::class) signedIn: Boolean) {
    // signedIn is passed positionally into loggedIn, while isFavEmpty and isPlayerErrorView keep
    // their defaults. Every preview therefore shows the player-error texts; for example, signedIn
    // = true gives the watch title with no buttons.
    EmptyContainerView(signedIn, loginAction = {}, createAccountAction = {})
}

@Composable
fun SignInScreen(loginAction: () -> Unit,
                 createAccountAction: () -> Unit,
                 isPlayerErrorView: Boolean = true,
                 loginChanged: () -> Unit
) {

    // Ensures loginChanged is only fired once per resume after signing in
    var hasLoggedInTriggered = remember { false }

    val model = koinViewModel<AppViewModel>()

    // Only ON_RESUME is handled, and every other event falls into the empty branch. The login
    // check runs on each resume, so coming back while V3CatalogueService reports a login is what
    // reaches loginChanged; while logged out nothing happens.
    val onEvent = { _: LifecycleOwner, event: Lifecycle.Event ->

        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (V3CatalogueService.isLoggedIn()) {
                    if (!hasLoggedInTriggered) {
                        hasLoggedInTriggered = true
                        loginChanged()
                    }
                }
            }
            else -> {}
        }

    }

    // onEvent only runs when ComposableLifeCycle invokes it; nothing else in this screen reacts to
    // lifecycle events.
    ComposableLifeCycle(onEvent = onEvent)

    Column(modifier = Modifier
        .padding(horizontal = EmptyFavouritesTokens.HorizontalPadding())
        .padding(top = EmptyFavouritesTokens.TopPadding())
        .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        if (!isPlayerErrorView){
            Image(
                painter = painterResource(id = R.drawable.favourite_badge_mobile),
                contentDescription = stringResource(id = R.string.favourites_empty),
                modifier = Modifier.size(EmptyFavouritesTokens.IconSize())
            )
        }

        Spacer(Modifier.size(EmptyFavouritesTokens.TopTitleSpacing()))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // This is the same choice getTitleStringResource makes when loggedIn is false: the
            // watch prompt in the player case and the favourites sign-in prompt otherwise.
            Text(
                text = if (isPlayerErrorView) stringResource(id = R.string.sign_in_to_watch) else stringResource(id = R.string.sign_in_to_add_to_favourites),
                color = Color.White,
                textAlign = TextAlign.Center,
                lineHeight = if (IsTablet()) {
                    21.sp
                } else {
                    24.sp
                },
                style = PlatformTypography.emptyFavouritesTypography().h1
            )
            Spacer(Modifier.size(EmptyFavouritesTokens.SubtitleTopSpacing()))
            // This matches getSubtitleStringResource with loggedIn false, so title and subtitle
            // always come from the same case.
            Text(
                text = if (isPlayerErrorView) stringResource(id = R.string.create_free_account) else stringResource(id = R.string.create_account_in_favourites),
                color = Color.White,
                letterSpacing = 0.32.sp,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp,
                style = PlatformTypography.emptyFavouritesTypography().h2
            )


            // Unlike EmptyContainerView, the buttons here are not gated on login state and are
            // always shown.
            Spacer(Modifier.size(EmptyFavouritesTokens.TopButtonSpacing()))

            RoundedPrimaryButton(
                title = stringResource(id = R.string.sign_in),
                modifier = Modifier
                    .width(EmptyFavouritesTokens.ButtonWidth()),
                onClickAction = loginAction
            )

            Spacer(Modifier.size(EmptyFavouritesTokens.ButtonSpacing()))

            RoundedSecondaryButton(
                title = stringResource(id = R.string.create_account),
                modifier = Modifier
                    .width(EmptyFavouritesTokens.ButtonWidth()),
                onClickAction = createAccountAction
            )

        }

    }

}


@Composable
private fun getTitleStringResource(isPlayerErrorView: Boolean, isFavEmpty: Boolean, loggedIn: Boolean): String {

    return if (isPlayerErrorView) {
        stringResource(id = R.string.sign_in_to_watch)
    } else {
        if (isFavEmpty && loggedIn) {
            stringResource(id = R.string.favourites_none)
        } else {
            stringResource(id = R.string.sign_in_to_add_to_favourites)
        }
    }

}

/**
 * The branching mirrors getTitleStringResource exactly, so a given set of flags always pairs a
 * title with its matching subtitle; for example, (false, true, true) gives favourites_none with
 * favourites_none_subtitle.
 */
@Composable
private fun getSubtitleStringResource(isPlayerErrorView: Boolean, isFavEmpty: Boolean, loggedIn: Boolean): String {

    return if (isPlayerErrorView) {
        stringResource(id = R.string.create_free_account)
    } else {
        if (isFavEmpty && loggedIn) {
            stringResource(id = R.string.favourites_none_subtitle)
        } else {
            stringResource(id = R.string.create_account_in_favourites)
        }
    }

}
