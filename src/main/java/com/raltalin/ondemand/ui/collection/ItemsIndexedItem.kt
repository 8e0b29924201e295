/*
 * Renders one entry of an indexed lazy list. It casts the element at the index to BaseItem, builds
 * a carousel click source naming the collection and index, and draws a tablet or phone
 * live-schedule row with an 8 dp spacer below. invoke first records in $changed whether the scope
 * and index changed, then skips when the flags match the unchanged pattern and the composer allows
 * skipping.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.android.gms.common.util.DeviceProperties
import com.raltalin.ondemand.analytics.model.xdm.XdMClickSource
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.ui.navigation.NavigationActions
import com.raltalin.ondemand.ui.page.PageViewModel

class ItemsIndexedItem<T, K, V>(
  private val items: List<T>,
  private val collection: ItemCollection,
  private val pageViewModel: PageViewModel,
  private val navigationActions: NavigationActions,
  private val allProgress: Map<K, V>
) : Function4<LazyItemScope, Int, Composer?, Int, Unit> {
  @Composable
  override fun invoke(itemsScope: LazyItemScope, index: Int, composer: Composer?, `$changed`: Int) {
    var `$changed` = `$changed`
    // Record whether the scope and the index changed since the last composition
    if ((`$changed` and 14) == 0) `$changed` = `$changed` or (if (composer!!.changed(itemsScope)) 4 else 2)

    // The index is compared only when the caller left bits 16, 32 and 64 unset; 16 marks it
    // unchanged, 32 changed.
    if ((`$changed` and 112) == 0) `$changed` = `$changed` or (if (composer!!.changed(index)) 32 else 16)

    // For example, 128 from the caller plus 2 and 16 gives 146, which the 731 mask leaves as 146,
    // so the body is skipped; a changed index adds 32 instead, the mask leaves 130, and the row is
    // composed.
    if ((`$changed` and 731) == 146 && composer!!.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) traceEventStart(-1091073711, `$changed`, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)")

      // Throws if the element is not a BaseItem.
      val item = items[index] as BaseItem
      val xDMCarouselSource = XdMClickSource(
        rowTitle = collection.title,
        rowType = XdMClickSource.XdmClickSourceType.Carousel.value,
        rowId = "0",
        collectionIndex = index.toString()
      )

      val context = LocalContext.current
      val isTablet = DeviceProperties.isTablet(context)

      if (isTablet) {
        // Separate group keys let the composer swap between the two row branches.
        composer!!.startReplaceableGroup(831215549)
        TabletLiveScheduleRow(
          item = item,
          pageViewModel = pageViewModel,
          navigationActions = navigationActions,
          xDmClickSource = xDMCarouselSource,
          streamDisplayType = collection.displayType,
          allProgress = allProgress
        )
        composer.endReplaceableGroup()
      } else {
        composer!!.startReplaceableGroup(831215876)
        LiveScheduleRow(
          item = item,
          pageViewModel = pageViewModel,
          navigationActions = navigationActions,
          xDmClickSource = xDMCarouselSource,
          streamDisplayType = collection.displayType,
          allProgress = allProgress
        )
        composer.endReplaceableGroup()
      }

      Spacer(modifier = Modifier.height(8.dp))

      if (isTraceInProgress()) traceEventEnd()
    }
  }
}
