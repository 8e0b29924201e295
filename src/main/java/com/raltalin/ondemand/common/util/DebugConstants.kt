/*
 * Holds three fixed numeric IDs as String constants rather than Long values.
 */
package com.raltalin.ondemand.common.util

object DebugConstants {
    const val handmaids =  "1883000387823"
    const val mrMercedes = "1873142339598"
    const val movie = "953779267690"
}
