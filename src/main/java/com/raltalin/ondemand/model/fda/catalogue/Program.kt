/*
 * Program contract with media ID, duration, classification and a slug that may be null.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.ClassificationID
import kotlin.time.Duration

interface Program {
    val mpxMediaID: Long
    val duration: Duration
    val classificationID: ClassificationID

    val slug: String?
}
