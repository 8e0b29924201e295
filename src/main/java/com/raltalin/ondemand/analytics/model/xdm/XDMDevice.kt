/*
 * Serializable device record holding one type string, with ready-made instances for common device
 * kinds.
 */
package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
data class XDMDevice(
    val type: String
) {
    companion object {
        /**
         * Data class equality means XDMDevice("mobile") equals this shared preset.
         */
        val mobile = XDMDevice("mobile")
        val tv = XDMDevice("tv")
        val fireTV = XDMDevice("fire tv")
        val googleTV = XDMDevice("google tv")
        val tablet = XDMDevice("tablet")
    }
}
