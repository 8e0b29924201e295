package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {

    /**
     * Each event counts once, so value defaults to 1; id stays null unless set.
     */
    @Serializable
    data class PromoCardDisplay(
        var id: String? = null,
        var value: Int = 1,
    )

    @Serializable
    data class Progress75(
        var id: String? = null,
        var value: Int = 1,
    )

    @Serializable
    data class Progress95(
        var id: String? = null,
        var value: Int = 1,
    )

}
