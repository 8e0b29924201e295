/*
 * Shows a catalogue item as a round, cropped image above a centred white title. The image is
 * picked from the item's images for the given display type, or for the circle-mask type when none
 * is given. Its URL is built for the pixel width that the image box can use. While loading, a
 * placeholder drawable is shown, and on an error the failed request is logged. Spacers from
 * CircleMaskTokens separate the image, the title and the bottom edge.
 */
package com.raltalin.ondemand.ui.page

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.fda.best
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.PlatformTypography

@Composable
fun PageCircularMask(
    item: BaseItem,
    modifier: Modifier = Modifier,
    type: DisplayType? = DisplayType.CIRCLE_MASK
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        val contentScale = ContentScale.Crop
        // Passing null for type works the same as the default, and the result may be null, which
        // leaves the painter with a null model.
        val image = item.images.best(type ?: DisplayType.CIRCLE_MASK, false)
        BoxWithConstraints(modifier = Modifier) {
            val density = LocalDensity.current
            // The pixel width comes from the parent's maximum width, not from the 122 dp drawn
            // size, so the requested image resolution follows the surrounding layout.
            val px = with(density) { maxWidth.roundToPx() }
            val fallbackPainter = painterResource(id = R.drawable.placeholder)
            Image(
                modifier = Modifier
                    .clip(CircleShape)
                    .size(size = 122.dp),
                contentScale = contentScale,
                painter = rememberAsyncImagePainter(
                    model = image?.imageURL(px),
                    placeholder = fallbackPainter,
                    onError = {
                        Logger.e(it.result.request.toString())
                    }),
                contentDescription = "Key Art"
            )
        }
        Spacer(modifier = Modifier.size(CircleMaskTokens.titlePadding))
        Box(contentAlignment = Alignment.Center) {
            // A title longer than two lines is cut off after the second line.
            Text(
                text = item.title,
                style = PlatformTypography.pageTypography().h3,
                color = Color.White,
                textAlign = TextAlign.Center,
                maxLines = 2
            )
        }
        Spacer(modifier = Modifier.size(CircleMaskTokens.bottomPadding))
    }
}
