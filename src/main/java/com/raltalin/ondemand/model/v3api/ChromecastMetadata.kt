/*
 * Holds Chromecast display metadata as serializable classes: a string-keyed map of receiver text
 * and images, plus controller and mini-controller image strings.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key, nested ones included, is missing.
 */
@Serializable
data class ChromecastMetadata(val receiver: Map<String, ChromecastReceiverMetadata>,
                              val controller: ChromecastControllerMetadata,
                              val minicontroller: ChromecastMiniControllerMetadata ) {

    /**
     * Property names are used as serialized keys, so these snake_case names must match the input
     * exactly.
     */
    @Serializable
    data class ChromecastControllerMetadata(val background_landscape: String,
                                            val background_portrait: String,
                                            val background: String)
    @Serializable
    data class ChromecastMiniControllerMetadata(val thumbnail: String )
    @Serializable
    data class ChromecastReceiverMetadata(val title: String, val subtitle: String, val image: String)
}
