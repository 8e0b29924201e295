/*
 * Builds the click-source section that goes with a screen action event. Callers supply the
 * section's parts, raw row and tile numbers, or a catalogue item with the collection it was
 * clicked in, and every path ends in the primary constructor. Only the click section reaches
 * dataMap.
 */
package com.raltalin.ondemand.analytics.model

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection

data class ScreenActionAnalyticsData(
    val destination: String,
    val event: Event.Type,
    val clickSection: Screen.Info.ClickSection?,
) : AnalyticsData() {

    /**
     * Row and tile numbers become strings, so row 2 and tile 5 are sent as "2" and "5". The source
     * type is stored by its value.
     */
    constructor(
        destination: String,
        event: Event.Type,
        clickSourceTitle: String,
        clickSourceType: Event.Type,
        clickSourceRowNumber: Int,
        clickSourceTileNumber: Int
    ) : this(
        destination,
        event,
        Screen.Info.ClickSection(
            clickSourceTitle,
            clickSourceType.value,
            clickSourceRowNumber.toString(),
            clickSourceTileNumber.toString()
        )
    )

    constructor(destination: BaseItem, event: Event.Type, source: ItemCollection) : this(
        destination.slug,
        event,
        clickSection(source, event)
    )

    companion object {
        // The collection slug becomes the title, the row is an empty string and the tile is null.
        fun clickSection(from: ItemCollection, type: Event.Type): Screen.Info.ClickSection {
            return Screen.Info.ClickSection(
                from.slug,
                type.value,
                "",
                null
            )
        }
    }

    override val dataMap: Map<String, String> get() {
        // With no click section, this gives an empty map rather than null.
        return clickSection?.toMap().orEmpty()
    }
}
