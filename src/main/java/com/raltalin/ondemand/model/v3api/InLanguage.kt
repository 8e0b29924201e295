/*
 * Mutable language name and type pair that can be serialized and passed between Android components
 * as a Parcelable.
 */
package com.raltalin.ondemand.model.v3api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class InLanguage(var name: String, var type: String) : Parcelable
