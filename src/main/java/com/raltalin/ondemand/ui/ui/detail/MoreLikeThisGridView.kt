/*
 * Lays out a "more like this" section as a fixed-column grid of poster images under a thin white
 * divider. MoreLikeThisGridView measures the available width, works out how many columns fit and
 * splits the items into rows, padding the last row with nulls. It then passes each row to RowItem.
 * RowItem draws one weighted cell per slot: an image with a progress bar for real items, or an
 * empty spacer for nulls. Taps and long presses are passed to NavigationActions.
 */
package com.raltalin.ondemand.ui.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.firstOrNull16x9
import com.raltalin.ondemand.model.fda.firstOrNull2x3
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.Playable
import com.raltalin.ondemand.model.v3api.ItemProgress
import com.raltalin.ondemand.ui.cards.CommonAspectRatio
import com.raltalin.ondemand.ui.detail.DetailScreenTokens
import com.raltalin.ondemand.ui.detail.ratio
import com.raltalin.ondemand.ui.navigation.NavigationActions
import composeUI.ProgressBar
import kotlin.math.ceil
import kotlin.math.roundToInt

@Composable
fun MoreLikeThisGridView(isMovie:Boolean,items: List<BaseItem>?, navigationActions: NavigationActions,
                         allprogress: Map<String, ItemProgress>?
) {
    // A null or empty list renders nothing at all, not even the divider.
    items?.takeIf { it.isNotEmpty() }?.let { items ->

        Spacer(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(color = Color.White)
        )

        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {

            // Movies use the width from the design tokens, and other items use a fixed 200, giving
            // a wide 16:9 cell instead of a 2:3 poster.
            val tokenWidth = DetailScreenTokens.gridItemWidth()
            val gridItemWidth =
                if (isMovie) tokenWidth else 200
            // The extra 8 allows for the 8.dp gap RowItem puts between cells, and the count is
            // rounded to the nearest whole number. For example, with maxWidth 960 and width 200,
            // 960 / 208 = 4.6, which rounds to 5 columns.
            val rowItemCount = (maxWidth.value / (gridItemWidth + 8)).roundToInt()
            var usedItems: Int = 0
            // For example, 7 items in 5 columns gives ceil(1.4) = 2 rows.
            val rowsCount = ceil(items.size.toDouble() / rowItemCount).toInt()
            val rows = mutableListOf<List<BaseItem?>>()
            for (i in 0 until rowsCount) {
                val rowItems = mutableListOf<BaseItem?>()
                for (j in 0 until rowItemCount) {
                    // Stops once the source list runs out, so only the last row can be short.
                    if (usedItems + 1 <= items.size) {
                        rowItems.add(items[usedItems])
                        usedItems++
                    }
                }
                // Fill the last row with empty slots so every row has the same column count
                val missingPaddings = rowItemCount - rowItems.size
                for (j in 0 until missingPaddings) {
                    rowItems.add(null)
                }
                rows.add(rowItems)
            }
            // Each column gets an equal share of the full width, gaps included. RowItem uses this
            // value only to choose the image resolution; the actual cell size comes from the
            // weights.
            val itemWidth = maxWidth / rowItemCount
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.size(10.dp))
                for (rowItems in rows) {

                    RowItem(rowItems, isMovie, itemWidth, navigationActions, allprogress)
                }
                Spacer(modifier = Modifier.size(20.dp))
            }
        }
    }
}


@Composable
fun RowItem(
    rowItems: List<BaseItem?>,
    isMovie: Boolean,
    rowWidth: Dp,
    navigationActions: NavigationActions,
    allProgress: Map<String, ItemProgress>?
) {
    // The aspect ratio is used for both real cells and blank cells, so every cell in a row has the
    // same height.
    val ratio: CommonAspectRatio =
        if (isMovie) CommonAspectRatio.TWO_THREE else CommonAspectRatio.SIXTEEN_NINE

    // Converts the column width to pixels so imageURL can request an image that matches the screen
    // density.
    val imageWidth = with(LocalDensity.current) {
        rowWidth.toPx()
    }
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        for (rowItem in rowItems) {
            rowItem?.let { gridItem ->

                val imageUrl = (if (isMovie) gridItem.images.firstOrNull2x3() else gridItem.images.firstOrNull16x9())?.imageURL(imageWidth.toInt())
                // Only Playable items can show progress, looked up by their media ID. Other items,
                // items with no entry in the map, and a null map all fall back to 0.
                val progress = (rowItem as? Playable)?.let { playable ->
                    allProgress?.ratio(playable.mpxMediaID.toString()) ?: 0f
                } ?: 0f
                // A weight of 1 on every slot, blank or not, makes all columns equal in width, so
                // a short last row lines up with the rows above it.
                Box(modifier = Modifier.weight(1f)) {
                    AsyncImage(
                        model = imageUrl, contentDescription = gridItem.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp)
                            .aspectRatio(ratio.value)
                            .clip(RoundedCornerShape(2.dp))
                            .combinedClickable(
                                role = Role.Image,
                                onLongClick = {
                                    rowItems.firstOrNull()?.let {
                                        // The context menu opens for the pressed item, not for the
                                        // first item of the row.
                                        navigationActions.onContextMenuAction(
                                            gridItem, false, DisplayType.EMPTY
                                        )
                                    }
                                },
                                onClick = {
                                    val xdmClickSourceData =
                                        XdMClickSource(
                                            gridItem.title,
                                            XdMClickSource.XdmClickSourceType.Carousel.value,
                                            "0",
                                            rowItems.indexOf(rowItem).toString()
                                        )
                                    navigationActions.onSelectItemAction(gridItem, xdmClickSourceData)
                                }
                            ),
                        contentScale = ContentScale.FillWidth
                    )
                    // Sits over the bottom edge of the image inside the same Box.
                    ProgressBar(
                        progress, modifier = Modifier
                            .align(alignment = Alignment.BottomCenter)

                    )
                }


            } ?: run {
                // Fills a null slot with the same weight and aspect ratio as a real cell, so the
                // row keeps its column spacing.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp)
                        .aspectRatio(ratio.value)
                        .weight(1f)
                )
            }
        }
    }
}
