/*
 * Requires implementing catalogue models to expose a media identifier as a Long.
 */
package com.raltalin.ondemand.model.fda.catalogue

interface MpxIDItem {
    val mpxMediaID: Long
}
