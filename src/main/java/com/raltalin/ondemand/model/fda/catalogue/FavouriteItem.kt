/*
 * Describes a favourited item, which carries both a UUID and a numeric media ID.
 */
package com.raltalin.ondemand.model.fda.catalogue

import java.util.UUID

interface FavouriteItem {
    val id: UUID
    val mpxMediaID: Long
}
