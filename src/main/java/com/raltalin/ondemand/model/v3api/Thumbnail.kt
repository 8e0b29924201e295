/*
 * Serializable, parcelable thumbnail record whose name, encoding format and content URL all
 * default to null.
 */
package com.raltalin.ondemand.model.v3api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Thumbnail(
    var name:String? = null,
    var encodingFormat:String? = null,
    var contentUrl:String? = null): Parcelable
