/*
 * Holds a kotlinx-serializable reference to one catalogue entity, pairing its type (keyed
 * entity_type when serialized) with its UUID, which UUIDSerializer converts.
 */
package com.raltalin.ondemand.model.v3api

import com.raltalin.ondemand.model.fda.UUIDSerializer
import com.raltalin.ondemand.model.fda.catalogue.CatalogueEntityType
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MinimalItem(
    @SerialName("entity_type")
    val entityType: CatalogueEntityType,
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
)
