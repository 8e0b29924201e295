/*
 * Sealed polymorphic base for text tracks; each subclass supplies a language and a burnt-in flag.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class TextTrack : Parcelable {
    abstract val language: String
    abstract val burntIn: Boolean
}
