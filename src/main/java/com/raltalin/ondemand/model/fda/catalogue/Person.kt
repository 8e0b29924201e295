/*
 * A person's id, name and role, serializable (the UUID through UUIDSerializer) and Parcelable so
 * it can travel in Android Bundles.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
import com.raltalin.ondemand.model.fda.UUIDSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.UUID

@Serializable
@Parcelize
data class Person(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,

    val name: String,

    val role: String
) : Parcelable
