package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

/**
 * Holds a video id and type; its action is always watch.
 */
data class DeepLinkCatalogueAction(
    val videoId: String,
    val type: String
) : DeepLinkAction() {
    override val action: String = DeepLinkHelper.WATCH
}
