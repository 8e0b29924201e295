/*
 * Enumerates catalogue layout kinds, serializable with kotlinx and parcelable for Android.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
enum class LayoutType : Parcelable {
    /**
     * These serialize under their own constant names.
     */
    GRID, CAROUSEL, PROMO_BLOCK, LIST,

    // Serialized as an empty string
    @SerialName("")
    UNKNOWN;
}
