/*
 * Sealed base for program kinds, serialized polymorphically; each concrete subclass must supply
 * its own Parcelable implementation.
 */
package com.raltalin.ondemand.model.fda.epg

import android.os.Parcelable
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
@Polymorphic
sealed class EPGBaseProgram : Parcelable
