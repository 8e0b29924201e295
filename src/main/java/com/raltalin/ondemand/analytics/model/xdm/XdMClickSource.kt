/*
 * Holds the click-source fields of an analytics record as optional strings, each defaulting to
 * null and serializable through kotlinx.serialization. A companion instance supplies a fallback
 * with an unknown type and a blank title. A nested sealed class lists the fixed click-source
 * labels, and each object carries its text in value.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
data class XdMClickSource(
    val clickSourcePlacement: String? = null,
    val clickSourceTitle: String? = null,
    val clickSourceType: String? = null,
    val clickSourceRowNumber: String? = null,
    val clickSourceTileNumber: String? = null
) {
    companion object {
        /**
         * Leaves placement, row and tile null. The type string equals Unknown.value, so this
         * fallback reads the same as a click tagged Unknown.
         */
        val empty = XdMClickSource(
            clickSourceType = "unknown",
            clickSourceTitle = ""
        )
    }

    @Serializable
    sealed class XdmClickSourceType(val value: String) {
        object BottomBarMenu : XdmClickSourceType(value = "bottom menu")
        object SIdeDrawerMenu : XdmClickSourceType(value = "drawer menu")
        object ContextMenu : XdmClickSourceType(value = "context menu")
        object Hero : XdmClickSourceType(value = "hero")
        object Carousel : XdmClickSourceType(value = "carousel")
        object PromoRow : XdmClickSourceType(value = "promo row")
        object ShortcutCarousel : XdmClickSourceType(value = "shortcut carousel")
        object Menu : XdmClickSourceType(value = "menu")
        object Unknown : XdmClickSourceType(value = "unknown")
        object DetailScreen : XdmClickSourceType(value = "detail screen")
        object DetailMoreLikeThis : XdmClickSourceType(value = "detail screen more like this")
        object DetailEpisodes : XdmClickSourceType(value = "detail screen episodes")
        object DetailExtras : XdmClickSourceType(value = "detail screen extras")
        object SearchResultClicked : XdmClickSourceType(value = "search result clicked")
        object SideDrawer : XdmClickSourceType(value = "side drawer")
        object ViewAll : XdmClickSourceType(value = "view all button")
    }
}
