package com.raltalin.ondemand.common.videostream.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the cast receiver and the expanded controller show for a stream: [receiver] by screen name
 * (e.g. "metadata"), [controller] its backgrounds.
 */
@Parcelize
data class ChromecastMetadata(
    val receiver: Map<String, ReceiverMetadata>? = null,
    val controller: ControllerMetadata? = null
) : Parcelable {
    @Parcelize
    data class ReceiverMetadata(val title: String?, val subtitle: String?, val image: String?) : Parcelable

    @Parcelize
    data class ControllerMetadata(
        val background_landscape: String?,
        val background_portrait: String?,
        val background: String?
    ) : Parcelable
}
