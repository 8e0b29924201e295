/*
 * Immutable serializable record of a feed's title, its collection entity type and display type;
 * data-class equality compares all three.
 */
package com.raltalin.ondemand.model.v3api

import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import kotlinx.serialization.Serializable

@Serializable

data class FeedClientReference(val title: String, val entityType: ItemCollection.EntityType, val displayType: DisplayType)
