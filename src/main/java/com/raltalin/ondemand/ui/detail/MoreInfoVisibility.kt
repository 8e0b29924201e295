/*
 * Lazy-list item that shows an expand arrow: down while the more-info state is collapsed, up while
 * expanded, each animated in and out by AnimatedVisibility as the shared MutableState flips.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class MoreInfoVisibility(
    private val moreInfoExpanded: MutableState<Boolean>
) : @Composable() (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The two conditions are opposites, so once animations settle exactly one arrow shows;
        // during a toggle both can appear briefly. Neither icon has a content description.
        AnimatedVisibility(!moreInfoExpanded.value) {
            Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
        }
        AnimatedVisibility(moreInfoExpanded.value) {
            Icon(Icons.Filled.KeyboardArrowUp, contentDescription = null)
        }
    }
}
