package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {
    companion object {}

    @Serializable
    data class ChapterAssetReference(
        var id: String? = null,
        var dc: Dc2? = null,
        var xmpDM: XmpDM2? = null,
    ) {
        companion object
    }

    /**
     * Index and offset have no defaults, so decoding fails when either is absent.
     */
    @Serializable
    data class ChapterAssetViewDetails(
        var index: Long,
        var offset: Long,
    ) {
        companion object
    }
}
