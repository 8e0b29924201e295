/*
 * Draws loading skeletons for lazy lists. Every shape gets a visible accompanist placeholder with
 * a fade highlight and the shared PlaceholderContent colour, so the text and card under it are
 * hidden. One lambda draws a title bar over a SkeletonRow. The other mimics a continue-watching
 * card with two caption lines. Both ignore the item index they receive, so every item looks alike
 * apart from the random title width.
 */
package com.raltalin.ondemand.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.fade
import com.google.accompanist.placeholder.placeholder
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.ui.cardWidth
import com.raltalin.ondemand.ui.cards.CatalogueCard
import com.raltalin.ondemand.ui.page.PageListTokens
import kotlin.random.Random

object ComposableSingletonsSkeletonRowKt {
  /**
   * The width fraction is drawn from 0.4 up to (not including) 0.9. It is not remembered, so each
   * recomposition can pick a new width. The empty Text still takes one line of height from its
   * style, and that height gives the bar its thickness.
   */
  internal val lambda1: @Composable LazyItemScope.(Int) -> Unit = {
    val mod: Modifier = Modifier.fillMaxWidth(Random.nextFloat(0.4f, 0.9f))
    Text(
      text = "",
      modifier = mod.placeholder(
          visible = true,
          color = PlaceholderContent.placeholderColor,
          shape = RectangleShape,
          highlight = PlaceholderHighlight.fade(PlaceholderContent.fade),
      ),
    )
    Spacer(
      modifier = Modifier.height(8.dp),
    )
    SkeletonRow()
  }

  /**
   * The column's width comes from cardWidth, fed the configuration and the medium padding as whole
   * dp. toInt truncates, so 12.5 would become 12. The result is then turned back into dp.
   */
  internal val lambda2: @Composable LazyItemScope.(Int) -> Unit = {
    Column(
      modifier = Modifier.width(
          cardWidth(LocalConfiguration.current, PageListTokens.mediumPadding.value.toInt()).dp
      ),
      verticalArrangement = Arrangement.spacedBy(PageListTokens.smallPadding),
    ) {
      // Uses the real card with the CONTINUE_WATCHING display type, so the skeleton takes the size
      // of a real continue-watching card, while the placeholder hides its content.
      CatalogueCard(
        PlaceholderContent.placeholderItem,
        modifier = Modifier.placeholder(
            visible = true,
            color = PlaceholderContent.placeholderColor,
            shape = RectangleShape,
            highlight = PlaceholderHighlight.fade(PlaceholderContent.fade),
        ),
        displayType = DisplayType.CONTINUE_WATCHING,
      )
      // The two caption lines are kept 2 dp apart, which is tighter than the spacing between the
      // card and the captions.
      Column(
        verticalArrangement = Arrangement.spacedBy(space = 2.dp),
      ) {
        Text(
          text = "",
          modifier = Modifier.fillMaxWidth(fraction = 0.9f).placeholder(
              visible = true,
              color = PlaceholderContent.placeholderColor,
              shape = RoundedCornerShape(12.dp),
              highlight = PlaceholderHighlight.fade(PlaceholderContent.fade),
          ),
        )
        // Shorter than the 90% line above it, so the two captions form a ragged title and subtitle
        // shape.
        Text(
          text = "",
          modifier = Modifier.fillMaxWidth(fraction = 0.6f).placeholder(
              visible = true,
              color = PlaceholderContent.placeholderColor,
              shape = RoundedCornerShape(12.dp),
              highlight = PlaceholderHighlight.fade(PlaceholderContent.fade),
          ),
        )
      }
    }
  }
}
