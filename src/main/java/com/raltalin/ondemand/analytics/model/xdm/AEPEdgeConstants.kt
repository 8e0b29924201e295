package com.raltalin.ondemand.analytics.model.xdm

/**
 * Keys used in the Adobe Edge event data.
 */
object AEPEdgeConstants {
    object EventDataKeys {
        const val VIDEO = "video"
    }
}
