/*
 * Supplies the body of a lazy-list header item that shows a collection's title and its description
 * in a column centred horizontally and stacked from the top, padded by values from
 * CollectionScreenTokens. invoke either skips the group when Compose reports nothing changed or
 * composes the column between an optional pair of trace calls.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection

/**
 * The lazy item scope argument is never read.
 */
internal class CollectionHeaderItem(private val collection: ItemCollection) : Function3<LazyItemScope, Composer?, Int, Unit> {
  @Composable
  override fun invoke(itemScope: LazyItemScope, composer: Composer?, `$changed`: Int) {
    // Nothing to recompose when the inputs are unchanged
    if ((`$changed` and 81) == 16 && composer!!.skipping) {
      // With $changed of 16, masking by 81 leaves 16 and a skipping composer jumps past the
      // column; if bit 0 is also set, as in 17, the result is 17 and the column is composed.
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) traceEventStart(2111305533, `$changed`, -1, "com.raltalin.ondemand.ui.collection.SortedByDaysListStyleItems.<anonymous>.<anonymous> (CollectionLiveScheduleScreen.kt:428)")

      Column(
        modifier = Modifier
          .fillMaxSize()
          .padding(
            start = 0.dp,
            top = CollectionScreenTokens.getTopPadding(),
            end = 0.dp,
            bottom = CollectionScreenTokens.contentBottomPadding()
          )
          .padding(
            horizontal = CollectionScreenTokens.contentHorizontalPadding(),
            vertical = 0.dp
          ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        content = {
          CollectionScreenHeader(title = collection.title)
          TitleDescription(description = collection.description)
        }
      )
      if (isTraceInProgress()) traceEventEnd()
    }
  }
}
