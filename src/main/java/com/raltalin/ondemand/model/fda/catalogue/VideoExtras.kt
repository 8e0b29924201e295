/*
 * Requires implementers to expose a list of VideoExtra items.
 */
package com.raltalin.ondemand.model.fda.catalogue

interface VideoExtras {
    val extras: List<VideoExtra>
}
