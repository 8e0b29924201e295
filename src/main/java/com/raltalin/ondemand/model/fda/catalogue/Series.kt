/*
 * Contract for series summaries: identity, optional slug, title and season count.
 */
package com.raltalin.ondemand.model.fda.catalogue

import java.util.UUID

interface Series {
    val id: UUID
    val slug: String?
    val title: String
    val seasonCount: Int
}
