/*
 * Wraps the app content in a modal drawer that holds AccountPage. To open the drawer from the end
 * side, the whole drawer is composed with the layout direction flipped. The drawer content and the
 * app content each restore the original direction, so only the drawer's side changes. While the
 * drawer is open, it registers the profile click source; its settings entries carry side-drawer
 * click sources built by clickSourceProfile.
 */
package com.raltalin.ondemand.ui

import androidx.compose.material.ModalDrawer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.ui.components.Direction
import com.raltalin.ondemand.ui.components.DirectionalDrawerState
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.navigation.Profile
import com.raltalin.ondemand.ui.settings.AccountPage
import com.raltalin.ondemand.ui.theme.SBSColour
import kotlinx.coroutines.launch

/**
 * The account drawer (AccountPage) over the app content. Material's drawer opens from the start,
 * so an END drawer is laid out with the layout direction flipped and flipped back inside.
 */
@Composable
fun AccountDrawerModalLayout(
    drawerState: DirectionalDrawerState,
    navigationActions: NavigationActions,
    content: @Composable () -> Unit
) {
    // This scope survives recomposition, so the back action can close the drawer with an
    // animation.
    val scope = rememberCoroutineScope()
    val layoutDirection = LocalLayoutDirection.current
    // START keeps the current direction; END flips it, e.g. in a left-to-right layout the drawer
    // is composed right-to-left, so it slides in from the right.
    val drawerDirection = when (drawerState.direction) {
        Direction.START -> layoutDirection
        Direction.END -> if (layoutDirection == LayoutDirection.Ltr) LayoutDirection.Rtl else LayoutDirection.Ltr
    }
    CompositionLocalProvider(LocalLayoutDirection provides drawerDirection) {
        // Gestures work only while the drawer is open, so it can be swiped shut but never swiped
        // open.
        ModalDrawer(
            drawerState = drawerState.drawerState,
            gesturesEnabled = drawerState.isOpen,
            drawerBackgroundColor = SBSColour.secondaryBlack,
            drawerContent = {
                CompositionLocalProvider(LocalLayoutDirection provides layoutDirection) {
                    // LaunchedEffect(Unit) runs the registration block once each time the drawer
                    // opens and this branch enters composition; it is cancelled when the drawer
                    // closes.
                    if (drawerState.isOpen) {
                        LaunchedEffect(Unit, block = registerClickSource(Profile.route))
                    }
                    // The settings entries get click sources from clickSourceProfile, which puts
                    // the section text in the title and the two nulls in placement and tile
                    // number.
                    AccountPage(
                        signInAction = navigationActions.loginRequest,
                        appSettingAction = openAppSettings(
                            navigationActions,
                            clickSourceProfile(XdMClickSource.XdmClickSourceType.SIdeDrawerMenu, "app settings", null, null)
                        ),
                        languageSettingAction = openLanguageSettings(
                            navigationActions,
                            clickSourceProfile(XdMClickSource.XdmClickSourceType.SIdeDrawerMenu, "language settings", null, null)
                        ),
                        faqAction = openFaq(navigationActions),
                        onBackAction = { scope.launch { drawerState.close() } }
                    )
                }
            },
            content = { CompositionLocalProvider(LocalLayoutDirection provides layoutDirection, content = content) }
        )
    }
}

/**
 * Click source of the profile (side drawer) menu entries.
 */
fun clickSourceProfile(
    clickSourceType: XdMClickSource.XdmClickSourceType,
    sectionShown: String,
    sectionCtaType: String?,
    videoDesign: String?
): XdMClickSource = XdMClickSource(
    clickSourcePlacement = sectionCtaType,
    clickSourceTitle = sectionShown,
    clickSourceType = clickSourceType.value,
    clickSourceTileNumber = videoDesign
)
