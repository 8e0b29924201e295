/*
 * Draws a lazy-list item that shows a map entry's key as a single text in a row, styled with the
 * h2 page typography, the ubuntuBold font and the text_white_primary colour. invoke skips the body
 * when Compose reports unchanged inputs and otherwise composes the row between an optional pair of
 * trace calls.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.ui.R
import com.raltalin.ondemand.ui.theme.OnDemandFonts
import com.raltalin.ondemand.ui.theme.PlatformTypography

/**
 * Only the entry's key is shown; its item list is never read here.
 */
internal class SectionTitleItem(private val entry: Map.Entry<String, List<BaseItem>>) : Function3<LazyItemScope, Composer?, Int, Unit> {
  @Composable
  override fun invoke(itemScope: LazyItemScope, composer: Composer?, `$changed`: Int) {
    // Nothing to recompose when the inputs are unchanged
    if ((`$changed` and 81) == 16 && composer!!.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) traceEventStart(-1662132734, `$changed`, -1, "com.raltalin.ondemand.ui.collection.SortedByDaysListStyleItems.<anonymous>.<anonymous>.<anonymous> (CollectionLiveScheduleScreen.kt:445)")

      // Padding comes before fillMaxSize, so the 10 dp horizontal inset stays outside the area the
      // row fills.
      Row(
        modifier = Modifier
          .padding(horizontal = 10.dp)
          .fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        content = {
          Text(
            text = entry.key,
            color = colorResource(R.color.text_white_primary),
            style = PlatformTypography.pageTypography().h2,
            fontFamily = OnDemandFonts.ubuntuBold
          )
        }
      )
      // Closes the trace section opened above only when tracing is active.
      if (isTraceInProgress()) traceEventEnd()
    }
  }
}
