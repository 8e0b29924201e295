/*
 * Renders a catalogue item as a rounded, white-bordered shortcut button and maps catalogue item
 * classes to a localised category label. Tapping the button passes the item and the
 * caller-supplied click source to one callback, so the analytics context travels with each tap.
 * The preview feeds sample items from a provider, with a carousel-type click source. getEntityType
 * reads string resources, so it must be called during composition.
 */
package com.raltalin.ondemand.ui.cards

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.CollectionMovie
import com.raltalin.ondemand.model.fda.catalogue.CollectionNewsEpisode
import com.raltalin.ondemand.model.fda.catalogue.CollectionNewsProgram
import com.raltalin.ondemand.model.fda.catalogue.CollectionNewsSeries
import com.raltalin.ondemand.model.fda.catalogue.CollectionSportsEpisode
import com.raltalin.ondemand.model.fda.catalogue.CollectionSportsProgram
import com.raltalin.ondemand.model.fda.catalogue.CollectionSportsSeries
import com.raltalin.ondemand.model.fda.catalogue.CollectionTvEpisode
import com.raltalin.ondemand.model.fda.catalogue.CollectionTvProgram
import com.raltalin.ondemand.model.fda.catalogue.CollectionTvSeries
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.page.BaseItemPreviewProvider
import com.raltalin.ondemand.ui.theme.PlatformTypography
import com.raltalin.ondemand.ui.theme.SBSColour

@Composable
fun ShortcutBarCard(
    item: BaseItem,
    modifier: Modifier = Modifier,
    clickSource: XdMClickSource,
    onClick: (BaseItem, XdMClickSource) -> Unit,
) {
    // The click passes both the item and the click source instead of only capturing them, so a
    // single handler can serve many cards.
    Button(
        onClick = { onClick(item, clickSource) },
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = SBSColour.buttonColors(),
        border = BorderStroke(1.dp, Color.White),
    ) {
        // The text colour is set to white explicitly, which matches the 1dp white border.
        Text(
            text = item.title,
            color = Color.White,
            style = PlatformTypography.pageTypography().subtitle2,
        )
    }
}

@Preview
@Composable
fun ShortcutBar_Preview(
    @PreviewParameter(BaseItemPreviewProvider::class) item: BaseItem,
) {
    // The preview uses an empty title, the carousel type, null row and tile positions, and a no-op
    // click.
    ShortcutBarCard(
        item = item,
        clickSource = XdMClickSource(
            clickSourceTitle = "",
            clickSourceType = XdMClickSource.XdmClickSourceType.Carousel.value,
            clickSourceRowNumber = null,
            clickSourceTileNumber = null,
        ),
        onClick = { _, _ -> },
    )
}

@Composable
fun getEntityType(item: BaseItem): String {
    // The `when` has no subject, so a branch can join several type checks with `||`, and the first
    // matching branch wins. For example, a CollectionTvSeries fails the first three checks and
    // gets collection_tvshow.
    return when {
        item is CollectionMovie -> {
            stringResource(R.string.collection_movie)
        }
        item is CollectionNewsEpisode || item is CollectionNewsProgram || item is CollectionNewsSeries -> {
            stringResource(R.string.collection_news)
        }
        item is CollectionSportsEpisode || item is CollectionSportsProgram || item is CollectionSportsSeries -> {
            stringResource(R.string.collection_sports)
        }
        // A BaseItem outside these ten classes falls to `else` and gets a one-space string.
        item is CollectionTvEpisode || item is CollectionTvProgram || item is CollectionTvSeries -> {
            stringResource(R.string.collection_tvshow)
        }
        else -> {
            " "
        }
    }
}
