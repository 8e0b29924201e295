package com.raltalin.ondemand.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.raltalin.ondemand.ui.page.PageListTokens
import kotlin.random.Random

/**
 * A vertical list of [SkeletonRow]s
 *
 * @param count: how many skeleton rows to display.
 * @param modifier: to be applied to the [LazyColumn] component
 */
@Composable
fun SkeletonPage(
    count: Int = 8,
    @SuppressLint("ModifierParameter")
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(PageListTokens.largePadding),
    ) {
        // Every item reports one shared content type, so any item's composition can be reused for
        // another while scrolling. A count of zero shows no rows.
        items(
            count = count,
            contentType = { PlaceholderContent::class },
        ) {
            // Uses the default of four placeholders per row.
            SkeletonRow()
        }
    }
}

/**
 * A horizontal row of skeleton placeholder items
 *
 * @param count: how many skeleton items to display.
 * @param modifier: to be applied to the [LazyRow] component
 */
@Composable
fun SkeletonRow(
    count: Int = 4,
    modifier: Modifier = Modifier,
) {
    // The row takes the full width, but its content keeps its own width and sits at the start,
    // vertically centred.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.CenterStart),
        horizontalArrangement = Arrangement.spacedBy(PageListTokens.mediumPadding),
    ) {
        items(
            count = count,
            contentType = { PlaceholderContent::class },
        ) {
            ComposableSingletonsSkeletonRowKt.lambda2(this, it)
        }
    }
}

// Random float in [from, until) with two decimal places, drawn from the default generator
fun Random.nextFloat(from: Float, until: Float): Float = Random.nextInt((from * 100).toInt(), (until * 100).toInt()) / (100f)

@Preview
@Composable
fun SkeletonRow_Preview() {
    SkeletonRow()
}

@Preview
@Composable
fun SkeletonPage_Preview() {
    // Renders the defaults: eight rows of four placeholders.
    SkeletonPage()
}
