/*
 * Lists catalogue display layouts, each with a string value, which kotlinx can serialize and
 * Android can pass as a Parcelable; a helper picks out the portrait shapes.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class DisplayType(val value: String): Parcelable {
    @SerialName("")
    EMPTY(""),
    @SerialName("4x3")
    FOUR_BY_THREE("4x3"),
    @SerialName("3x4")
    THREE_BY_FOUR("3x4"),
    /**
     * The serialized name is uppercase TALL, while value holds lowercase tall.
     */
    @SerialName("TALL")
    TALL("tall"),
    @SerialName("2x3")
    TWO_BY_THREE("2x3"),
    @SerialName("3x2")
    THREE_BY_TWO("3x2"),
    @SerialName("16x9")
    SIXTEEN_BY_NINE("16x9"),
    /**
     * With no SerialName, kotlinx serializes these constants by their constant names, such as
     * SHORTCUT_BAR.
     */
    SHORTCUT_BAR("shortcut_bar"),
    PROMO_BLOCK("promo_block"),
    CONTINUE_WATCHING("continue_watching"),
    FAVOURITE("favourite"),
    @SerialName("1x1_MASK")
    CIRCLE_MASK("1x1_mask"),
    LIVE_SCHEDULE("live_schedule");

    companion object {
        /**
         * Returns true only for THREE_BY_FOUR, TWO_BY_THREE and TALL; EMPTY and every other type
         * give false.
         */
        fun isDisplayPortrait(type: DisplayType): Boolean = when (type) {
            THREE_BY_FOUR -> true
            TWO_BY_THREE -> true
            TALL -> true
            else -> false
        }
    }
}
