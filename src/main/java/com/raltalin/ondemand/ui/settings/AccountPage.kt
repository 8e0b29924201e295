/*
 * Builds the account screen in Jetpack Compose from a shared SettingsViewModel. AccountPage stacks
 * a profile area, a list of action rows and a version label inside a scrolling column.
 * UserProfileContainer and AccountRows each observe the model's token LiveData on their own, so a
 * sign-in or sign-out changes both areas on the next recomposition. An empty token shows a sign-in
 * card and hides the account-only rows. Each row is drawn by AccountRow, and its click either
 * calls a callback from the caller or opens a web page through the platform URI handler, often
 * after logging an analytics click.
 */
package com.raltalin.ondemand.ui.settings

import androidx.annotation.DrawableRes
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.map
import androidx.lifecycle.viewmodel.compose.viewModel
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.repository.AnalyticsActions
import com.raltalin.ondemand.ui.clickSourceProfile
import com.raltalin.ondemand.ui.navigation.Profile
import com.raltalin.ondemand.ui.theme.PlatformTypography
import com.raltalin.ondemand.ui.theme.SBSColour
import composeUI.BackButton
import composeUI.RoundedPrimaryButton
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import com.raltalin.ondemand.ui.R

/**
 * The model defaults to the view model scoped to the current owner, so the children below get the
 * same instance only because this one is passed down explicitly.
 */
@Composable
fun AccountPage(
        model: SettingsViewModel = viewModel(),
        signInAction: () -> Unit,
        appSettingAction: () -> Unit,
        languageSettingAction: () -> Unit,
        faqAction: (String) -> Unit,
        onBackAction: () -> Unit,
) {

    // The outer box paints one background colour, and the inner column, inset below the status
    // bar, paints another over it, so the status bar area keeps the outer colour.
    Box(
            modifier = Modifier
                .fillMaxSize()
                .background(SBSColour.secondaryBlack),
            contentAlignment = Alignment.TopStart
    ) {
        // The URI handler is read here in composable scope because the click lambda that uses it
        // later runs outside composition and cannot read composition locals.
        val uriHandler = LocalUriHandler.current
        val token by model.token.observeAsState()
        Column(
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .fillMaxSize()
                    .background(colorResource(R.color.sbs_black))
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(AccountPageTokens.topPadding))
            // The third argument becomes the profile card's manage-account action, which opens the
            // account web page in the browser instead of navigating inside the app.
            UserProfileContainer(
                    model,
                    signInAction,
                    { uriHandler.openUri("https://myaccount.broadcaster.example") }
            )
            Spacer(modifier = Modifier.height(AccountPageTokens.rowTopPadding))
            AccountRows(
                    model,
                    appSettingAction, languageSettingAction, faqAction
            )
            Spacer(modifier = Modifier.height(AccountPageTokens.versionTopPadding))
            // Every "v" character is removed from the version name, not only a leading one, so
            // "v1.2.3" becomes "1.2.3" before it fills the version string resource's placeholder.
            AppVersionRow(
                    appVersion = stringResource(
                            id = R.string.version,
                            model.versionName.replace("v", "")
                    )
            )
        }
    }

}

@ExperimentalAnimationApi
@Preview
@Composable
fun AccountPagePreview() {
    // Koin is stopped before it is started because startKoin throws when a global Koin context is
    // already running, as it can be across preview renders.
    stopKoin()
    startKoin { }
}

/**
 * Draws one full-width settings row of fixed height with an optional leading icon, a title that
 * takes the free space, and an optional trailing icon, with a faint divider at the bottom.
 */
@Composable
fun AccountRow(@DrawableRes leadingIconId: Int? = null,
               title: String,
               @DrawableRes trailingIconId: Int? = null,
               clickable: Boolean = true,
               onClickAction: ()->Unit){
    Box(modifier = Modifier,
            contentAlignment = Alignment.BottomStart
    ) {

        // The clickable modifier is always attached, so the row still takes taps when clickable is
        // false, and the flag only decides whether onClickAction runs.
        Row(modifier = Modifier
                .fillMaxWidth()
                .height(height = dimensionResource(id = R.dimen.account_row_height))
                .clickable {
                    if (clickable) {
                        onClickAction()
                    }
                },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically) {

            // The leading icon is drawn only when an id is given, at a fixed 20dp with a 20dp
            // start inset, and has no content description.
            leadingIconId?.let {trailingIconId ->
                Image(painter = painterResource(trailingIconId),
                        contentDescription = null, contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .padding(start = 20.dp)
                            .size(20.dp))

            }

            // The weight gives the title all width left after the icons, which pushes the trailing
            // icon to the end. The start padding depends on whether a leading icon exists, so
            // titles without an icon line up with the version label, which uses the same left
            // padding.
            Text(text = title,
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    style = PlatformTypography.accountTypography().h3,
                    modifier = Modifier
                        .weight(1.0f)
                        .padding(start = leadingIconId?.let { AccountPageTokens.versionTopPadding }
                                ?: AccountPageTokens.versionLeftPadding))

            // The trailing icon, used here as a chevron, appears only when an id is passed.
            trailingIconId?.let {trailingIconId ->
                Image(painter = painterResource(trailingIconId),
                        contentDescription = "More detail button",
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .padding(
                                    start = AccountPageTokens.iconLeftPadding,
                                    end = AccountPageTokens.iconRightPadding
                            )
                            .size(AccountPageTokens.iconSize))

            }
        }

        // The divider is placed in the box after the row, so it is drawn on top of it, aligned to
        // the bottom-start corner, inset on both sides and at 12% opacity.
        Divider(modifier = Modifier
                .padding(
                        start = AccountPageTokens.dividerLeftPadding,
                        end = AccountPageTokens.dividerRightPadding
                )
                .alpha(0.12f))
    }
}
/**
 * Lists the settings rows in a fixed order. App settings and sign out appear only for a signed-in
 * user, and the other rows are always shown.
 */
@Composable
fun AccountRows(model: SettingsViewModel = viewModel(),
                appSettingAction: () -> Unit,
                languageSettingAction: () -> Unit,
                faqAction: (String) -> Unit,
                ){
    val token by model.token.observeAsState()
    // Strings and links are resolved up front because stringResource is composable and cannot be
    // called inside the onClick lambdas that need them.
    val privacyLink = stringResource(R.string.privacy_policy_link)
    val complaintsLink = stringResource(R.string.complaints_link)
    val uriHandler = LocalUriHandler.current
    // A null token and an empty token both count as signed out.
    val loggedIn = token.isNullOrEmpty() == false
    // One click source, tagged as the side drawer on the profile route, is rebuilt on each
    // recomposition and shared by every row that logs analytics.
    val clickSource = clickSourceProfile(XdMClickSource.XdmClickSourceType.SideDrawer, Profile.route, null, null)
    val contactTitle = stringResource(id = R.string.contact_us)
    Column(modifier = Modifier,
            verticalArrangement = Arrangement.Top) {

        if (loggedIn) {
            AccountRow(leadingIconId = R.drawable.ic_settings,
                    title = stringResource(id = R.string.app_settings),
                    trailingIconId = R.drawable.exo_ic_chevron_right,
                    onClickAction = { appSettingAction() })
        }

        AccountRow(leadingIconId = R.drawable.ic_language,
                title = stringResource(id = R.string.language_settings),
                trailingIconId = null,
                onClickAction = { languageSettingAction() })
        // The FAQ link is handed to faqAction rather than opened here, so the caller decides how
        // it is shown, and no analytics click is logged for this row.
        AccountRow(leadingIconId = R.drawable.ic_faq,
                title = stringResource(id = R.string.help_fAQs),
                trailingIconId = R.drawable.exo_ic_chevron_right,
                onClickAction = {
                    val faqLink = "https://help.broadcaster.example/hc/en-au/categories/360000172615"
                    faqAction(faqLink)
                })

        // Rows that open an external page log the click with the row title first and then open the
        // page through the URI handler.
        AccountRow(leadingIconId = R.drawable.ic_contactus,
                title = contactTitle,
                trailingIconId = null,
                onClickAction = {
                    AnalyticsActions.registerClickSource(contactTitle, clickSource, "")
                    val contactLink =
                            "https://help.broadcaster.example/hc/en-au/requests/new?ticket_form_id=360000075175"
                    uriHandler.openUri(contactLink)
                })
        // Signing out only calls the model. The account-only rows disappear once the observed
        // token becomes null or empty and this composable recomposes.
        if (loggedIn) {
            AccountRow(leadingIconId = R.drawable.ic_signout,
                    title = stringResource(id = R.string.sign_out),
                    trailingIconId = null,
                    onClickAction = { model.logout() })
        }

        val title = stringResource(id = R.string.terms_and_conditions)
        // The legal rows pass no icons, so each gets the wider start padding and shows a title
        // only.
        AccountRow(title = title, onClickAction = {
            AnalyticsActions.registerClickSource(title, clickSource, "")
            uriHandler.openUri("https://www.broadcaster.example/terms") })

        val complaintsTitle = stringResource(id = R.string.complaints)
        AccountRow(title = complaintsTitle, onClickAction = {
            AnalyticsActions.registerClickSource(complaintsTitle, clickSource, "")
            uriHandler.openUri(complaintsLink)
        })

        val privacyTitle = stringResource(id = R.string.privacy)
        AccountRow(title = privacyTitle, onClickAction = {
            AnalyticsActions.registerClickSource(privacyTitle, clickSource, "")
            uriHandler.openUri(privacyLink)
        })
    }
}

/**
 * Shows the version text in grey, with the same left padding as icon-less rows and a bottom
 * padding that keeps it off the end of the scroll.
 */
@Composable
fun AppVersionRow(appVersion: String){
    Text(text = appVersion,
            modifier = Modifier
                .padding(start = AccountPageTokens.versionLeftPadding,
                        bottom = AccountPageTokens.versionBottomPadding),
            color = colorResource(id = R.color.setting_version_gray),
            textAlign = TextAlign.Start,
            style = PlatformTypography.accountTypography().h3,
    )
}

/**
 * Lays out a screen title on the left and a close-icon back button on the right.
 */
@Composable
fun BackButtonRow(onBackAction: () -> Unit){
    val fontFamily = FontFamily(Font(R.font.ubuntu_bold, FontWeight.Bold))

    Row(modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

        Text(text = stringResource(R.string.account_title),
                color = Color.White,
                fontSize = dimensionResource(R.dimen.account_page_title_size).value.sp,
                fontFamily = fontFamily,
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .weight(0.9f)
                    .fillMaxHeight())

        BackButton(icon = Icons.Default.Close,
                onBackAction = onBackAction)
    }

}

@Composable
fun QaOptionsRow(modifier: Modifier){
    Row(modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

    }
}

/**
 * Draws the signed-out card: a centred prompt of up to two lines above a fixed-size sign-in
 * button, in a rounded box of fixed height.
 */
@Composable
fun SignInView(signInAction: () -> Unit){
    val fontFamily = FontFamily(Font(R.font.ubuntu_bold, FontWeight.Bold))

    // The order of modifiers matters here. The padding comes first, so the horizontal inset sits
    // outside the card. The clip comes before the background, so the grey fill takes the rounded
    // corners.
    Column(modifier = Modifier
            .padding(horizontal = AccountPageTokens.horizontalPadding)
            .height(UserProfileTokes.ContentHeight())
            .clip(RoundedCornerShape(UserProfileTokes.CornerRadiusVal))
            .background(colorResource(id = R.color.search_bar_background_grey)),
            verticalArrangement = Arrangement.Top) {

        Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = AccountPageTokens.signInTopPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top) {
            Text(text = stringResource(id = R.string.login_or_regsiter),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp,
                    maxLines = 2,
                    style = PlatformTypography.accountTypography().h1,
                    modifier = Modifier
                        .padding(horizontal = AccountPageTokens.versionTopPadding))

        }
        Spacer(modifier = Modifier.height(AccountPageTokens.contentBottomPadding))
        Row(modifier = Modifier
                .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top) {
            RoundedPrimaryButton(title = stringResource(id = R.string.sign_in),
                    onClickAction = {
                        signInAction()
                    },
                    modifier= Modifier
                        .height(AccountPageTokens.SignInButtonHeight())
                        .width(AccountPageTokens.SignInButtonWidth())
            )
        }

        // The bottom spacer reuses the top padding value, so the content gets equal space above
        // and below.
        Spacer(modifier = Modifier.height(AccountPageTokens.signInTopPadding))
    }
}

/**
 * Picks the top area of the page. An empty or null token shows the sign-in card, and otherwise the
 * card shows the mapped profile.
 */
@Composable
fun UserProfileContainer(model: SettingsViewModel = viewModel(),
                         signInAction: () -> Unit,
                         managerAccountAction:() -> Unit){
    val token by model.token.observeAsState()
    // The profile LiveData is transformed by UserProfileContainerProfileMapper before it is
    // observed, so the card receives the mapped type and not the raw model value.
    val profile by model.profile.map(UserProfileContainerProfileMapper).observeAsState()
    if (token.isNullOrEmpty()) {
        SignInView(signInAction)
    }else{
        // While signed in but with no mapped profile yet, nothing is drawn in this slot, and the
        // rows below move up to fill the space.
        profile?.let {
            UserProfileCard(profile = it, managerAccountAction)
        }
    }
}
