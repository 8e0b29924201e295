package com.raltalin.ondemand.analytics.model.xdm

import kotlinx.serialization.Serializable

@Serializable
class XdmVideo {
    /**
     * Every field defaults to null, so any may be omitted.
     */
    @Serializable
    data class VideoAdHoliday(
        var autoSkip: AutoSkip? = null,
        var skipAdDisplay: SkipAdDisplay? = null,
        var skipAdTap: SkipAdTap? = null,
    )

    /**
     * No defaults here, so decoding fails if either field is absent.
     */
    @Serializable
    data class VideoAudiotrack(
        var turnOff: TurnOff,
        var turnOn: TurnOn,
    )
}
