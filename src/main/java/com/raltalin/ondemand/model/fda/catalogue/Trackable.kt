/*
 * Requires implementers to expose a UUID id, title, tracking URL and locale.
 */
package com.raltalin.ondemand.model.fda.catalogue

import java.util.Locale
import java.util.UUID

interface Trackable {
    val id: UUID
    val title: String
    val trackingURL: String
    val localeID: Locale
}
