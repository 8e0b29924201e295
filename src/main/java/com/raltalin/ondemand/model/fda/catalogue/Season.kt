/*
 * Season model that kotlinx.serialization can encode and Android can pass between components as a
 * Parcelable.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The id is encoded through UUIDSerializer; episodes use a contextual serializer, default to an
 * empty list, and can be reassigned after construction.
 */
@Serializable
@Parcelize
data class Season(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    val entityType: String,
    val title: String,
    val seasonNumber: Int?,
    val availability: Availability?,
    @Contextual
    var episodes: List<BaseItem> = listOf()
) : Parcelable
