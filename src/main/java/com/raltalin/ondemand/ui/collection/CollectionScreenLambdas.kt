/*
 * Defines composable lambdas with a LazyGridItemScope receiver for a lazy grid's non-content
 * cells: a top spacer, a loading row and a bottom spacer. Because each is a top-level val, every
 * call site shares a single lambda instance.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import composeUI.LoadingView
import com.raltalin.ondemand.ui.components.TabRowTokens

/**
 * The height is read from CollectionScreenTokens.getTopPadding() each time this item composes.
 */
internal val collectionTopSpacer: @Composable (LazyGridItemScope.() -> Unit) = {
    Spacer(Modifier.height(CollectionScreenTokens.getTopPadding()))
}

internal val collectionLoadingRow: @Composable (LazyGridItemScope.() -> Unit) = {
    Row(
        modifier = Modifier.fillMaxWidth().height(60.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The indicator is centred both ways inside a full-width row 60 dp tall.
        LoadingView(Color.Black)
    }
}

// Leaves room for the tab bar below the last row
internal val collectionBottomSpacer: @Composable (LazyGridItemScope.() -> Unit) = {
    Spacer(Modifier.height(30.dp + TabRowTokens.safeBottomMargin))
}
