/*
 * Holds one recommendations reply: its identifier and the recommended catalogue items.
 */
package com.raltalin.ondemand.repository.remote.recs

import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import kotlinx.serialization.Serializable

@Serializable
data class RecsResponse(
    val recommendationID: String,
    val recommendedItems: List<BaseItem>,
)
