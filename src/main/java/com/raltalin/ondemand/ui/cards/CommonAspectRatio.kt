/*
 * Card width-to-height ratios; value divides them, so SIXTEEN_NINE is about 1.78.
 */
package com.raltalin.ondemand.ui.cards

enum class CommonAspectRatio(val width: Float, val height: Float) {
    SIXTEEN_NINE(16F, 9F),
    TWO_THREE(2F, 3F),
    TALL(2F,3F)

    ;

    val value: Float get() = width / height
}
