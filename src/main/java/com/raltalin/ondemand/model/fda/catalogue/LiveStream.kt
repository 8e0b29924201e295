/*
 * Requires implementing catalogue models to expose a read-only live stream flag.
 */
package com.raltalin.ondemand.model.fda.catalogue

interface LiveStream {
    val liveStream: Boolean
}
