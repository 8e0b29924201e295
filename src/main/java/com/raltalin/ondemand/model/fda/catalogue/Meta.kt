/*
 * Holds two optional cursors and two counts; the defaults let kotlinx decode JSON missing any key
 * as null or zero.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Meta(
    val previousCursor: String? = null,
    val nextCursor: String? = null,
    val count: Int = 0,
    val total: Int = 0
) : Parcelable
