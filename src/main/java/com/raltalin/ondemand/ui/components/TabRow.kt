/*
 * Draws a row of selectable tabs, one per destination passed to OnDemandTabRow. OnDemandTabRow
 * compares each destination with currentScreen and passes that flag, the title and both icons to
 * OnDemandTab. OnDemandTab animates its tint and reports clicks through onTabSelected. The row
 * keeps no selection state of its own, so the caller must pass a new currentScreen for the
 * highlight to move.
 */
package com.raltalin.ondemand.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.raltalin.ondemand.ui.navigation.OnDemandDestination
import com.raltalin.ondemand.ui.theme.PlatformTypography

private const val InactiveTabOpacity = 0.6f

/**
 * These are tint timings in milliseconds. A tab becoming selected fades over 150 ms and one
 * becoming unselected fades over 100 ms. Both first wait the same 100 ms delay, so on a switch the
 * two tabs start changing together.
 */
const val TabFadeInAnimationDuration = 150
const val TabFadeOutAnimationDuration = 100
const val TabFadeInAnimationDelay = 100

/**
 * getTabHeight returns this value. It equals TabRowTokens.tabHeight only by value, so changing one
 * constant leaves the other unchanged.
 */
private val TabHeight = 64.dp

/**
 * Each tab shows an icon above a label, both tinted with one animated color. The whole cell is a
 * single selectable with role Tab, and its inner semantics are replaced by the raw text.
 */
@Composable
private fun OnDemandTab(
        text: String,
        icon: Int?,
        selectedIcon: Int? = null,
        onSelected: () -> Unit,
        selected: Boolean
) {
    // This starts as the raw text and stays so when text is empty, which avoids reading text[0] on
    // an empty string.
    var currentScreenName = text

    val colors = MaterialTheme.colors
    val selectedItemColor = colors.primary
    val durationMillis =
            if (selected) TabFadeInAnimationDuration else TabFadeOutAnimationDuration
    val tabTintColor =
            animateColorAsState(
                    targetValue =
                            if (selected) {
                                selectedItemColor
                            } else {
                                colors.onSurface
                            },
                    animationSpec =
                            remember(durationMillis) {
                                tween(
                                        durationMillis = durationMillis,
                                        delayMillis = TabFadeInAnimationDelay,
                                        easing = LinearEasing
                                )
                            }
            )
    // Padding comes first, so the fixed 80 dp wide box and its click area sit inside an 11 dp
    // margin.
    val modifier =
            Modifier.padding(11.dp)
                    .animateContentSize()
                    .height(TabHeight)
                    .width(80.dp)
                    .selectable(
                            selected = selected,
                            onClick = onSelected,
                            role = Role.Tab,
                            interactionSource = remember { MutableInteractionSource() },
                            // Always show a ripple regardless of size
                            indication =
                                    ripple(
                                            bounded = false,
                                            radius = Dp.Unspecified,
                                            color = Color.Unspecified
                                    )
                    )
                    .clearAndSetSemantics { contentDescription = text }
    val myIcon: Int? = if (selected) icon else selectedIcon

    if (text.isNotEmpty()) {
        // Only the first character is uppercased, so "home" becomes "Home" and the rest is kept as
        // is.
        currentScreenName = text[0].uppercaseChar() + text.substring(1)
    }

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The label is also inside this branch. With a null icon the tab draws nothing but keeps
        // its fixed size and stays clickable.
        if (myIcon != null) {
            Icon(
                    painterResource(myIcon),
                    contentDescription = text,
                    modifier = Modifier.size(TabRowTokens.iconSize),
                    tint = tabTintColor.value
            )
            Spacer(Modifier.size(2.dp))
            Text(
                    currentScreenName,
                    letterSpacing = 0.66.sp,
                    style = PlatformTypography.pageTypography().h5,
                    textAlign = TextAlign.Center,
                    color = tabTintColor.value,
                    modifier = Modifier.height(13.dp)
            )
        }
    }
}

@Composable
fun OnDemandTabRow(
        modifier: Modifier = Modifier,
        allScreens: List<OnDemandDestination>,
        onTabSelected: (OnDemandDestination) -> Unit,
        currentScreen: OnDemandDestination
) {
    // The bar is fixed to TabRowTokens.tabHeight and takes the full width.
    Surface(modifier.height(TabRowTokens.tabHeight).fillMaxWidth(), elevation = 8.dp) {
        Row(
                Modifier.selectableGroup(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
        ) {
            // A tab counts as selected by equality with currentScreen, so none is highlighted if
            // no destination matches. A null title becomes an empty label.
            allScreens.forEach { screen ->
                OnDemandTab(
                        text = screen.title() ?: "",
                        icon = screen.icon,
                        selectedIcon = screen.selectedIcon,
                        onSelected = { onTabSelected(screen) },
                        selected = currentScreen == screen
                )
            }
        }
    }
}

/**
 * This returns this file's TabHeight, not TabRowTokens.tabHeight.
 */
fun getTabHeight(): Dp {
    return TabHeight
}
