package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    @Serializable
    class PrimaryAssetViewDetails {
        /**
         * Private but still serialized; the null default lets decoding skip this key.
         */
        private var mute: Mute? = null
        private var qoe: Qoe? = null
    }
}
