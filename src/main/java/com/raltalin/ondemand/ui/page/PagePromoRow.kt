/*
 * Shows the first item of a collection as one full-width promo image, or nothing when the
 * collection is empty. It picks a display image sized to the screen width minus side margins and
 * loads it asynchronously with Coil. Height is capped by device class, and a click reports the
 * item with a click source built from the section title.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.bestPromoImage
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection

import au.com.raltalin.ondemand.odplayer.R

private const val SKETCH_PHONE_MAX_HEIGHT = 175

private const val SKETCH_TABLET_MAX_HEIGHT = 300

@Composable
fun PagePromoRow(
    section: ItemCollection,
    modifier: Modifier = Modifier,
    onClickItem: (BaseItem, XdMClickSource) -> Unit = { _, _ -> }
) {
    // An empty collection returns before any layout, so the row takes up no space.
    val firstItem = section.items.firstOrNull() ?: return
    // indexOf finds the first match, so for the first element this is always 0.
    val index = section.items.indexOf(firstItem)
    // Content width in dp after 8dp margins on each side; a 400dp screen gives 384.
    val displayWidth = LocalConfiguration.current.screenWidthDp - 16
    val isTablet = booleanResource(R.bool.isTablet)
    val displayImages = firstItem.images.filterIsInstance<DisplayImage>()
    // Chooses among the item's display images only; other image types are filtered out above.
    val bestImage = displayImages.bestPromoImage(displayWidth)
    // The URL asks for the content width in pixels, so 384dp at density 2.5 requests 960px.
    Image(
        painter = rememberAsyncImagePainter(
            bestImage.imageURL(LocalDensity.current.run { displayWidth.dp.roundToPx() })
        ),
        contentDescription = "Key Art",
        contentScale = ContentScale.FillWidth,
        modifier = modifier
            .width(16.dp + displayWidth.dp)
            .let {
                // Max height is applied before the padding, so the top spacing counts toward the
                // cap.
                if (isTablet) {
                    it.heightIn(max = SKETCH_TABLET_MAX_HEIGHT.dp)
                } else {
                    it.heightIn(max = SKETCH_PHONE_MAX_HEIGHT.dp)
                }
            }
            .fillMaxWidth()
            .padding(horizontal = 16.dp / 2)
            .padding(top = PageTokens.TopSpacing())
            .clip(RoundedCornerShape(5.dp))
            .background(Color.Black)
            .clickable {
                // The title becomes a slug, so "Top Picks" is sent as "top-picks".
                onClickItem(
                    firstItem,
                    XdMClickSource(
                        null,
                        section.title.lowercase().replace(" ", "-"),
                        XdMClickSource.XdmClickSourceType.PromoRow.value,
                        "0",
                        index.toString()
                    )
                )
            },
    )
}
