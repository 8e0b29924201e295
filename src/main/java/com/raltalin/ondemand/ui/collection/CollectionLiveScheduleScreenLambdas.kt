/*
 * Defines composable lambdas with a LazyItemScope receiver, each emitting one empty Spacer of a
 * set height for use as a gap item in a lazy list.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.ui.components.TabRowTokens

internal val liveScheduleSmallSpacer: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(12.dp))
}

internal val liveScheduleLargeSpacer: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(24.dp))
}

/**
 * The height comes from TabRowTokens.safeBottomMargin rather than from a literal dp value.
 */
internal val liveScheduleBottomSpacer: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(TabRowTokens.safeBottomMargin))
}
