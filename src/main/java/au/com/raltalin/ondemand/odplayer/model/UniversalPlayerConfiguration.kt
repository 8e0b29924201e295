/*
 * A serializable player configuration built from a media description. It picks a stream URL from
 * the renditions and turns tracking URLs into a list of AdEaseAd entries sorted by start time.
 * Both URL methods prefer a rendition whose quality is "auto". Otherwise they take the rendition
 * with the lowest getQualityOrder().
 */
package au.com.raltalin.ondemand.odplayer.model

import au.com.raltalin.ondemand.odplayer.PlayerConfigurationType
import au.com.raltalin.ondemand.odplayer.SBSPlayerConfiguration
import au.com.raltalin.ondemand.odplayer.model.adease.Media
import au.com.raltalin.ondemand.odplayer.model.adease.Weltazo
import au.com.raltalin.ondemand.odplayer.model.adease.TrackingUrls

import com.google.gson.annotations.SerializedName

import io.reactivex.Observable

import java.io.IOException
import java.io.Serializable

class UniversalPlayerConfiguration(
    @SerializedName("media")
    val media: Media,

    @SerializedName("weltazo")
    override val weltazo: Weltazo?,

    val sessionDataURL: String?
) : SBSPlayerConfiguration(PlayerConfigurationType.PlayerConfiguration), Serializable {

    /**
     * Runs the selection only when subscribed; with no renditions it emits an IOException instead
     * of a value.
     */
    override fun getStreamUrl() = Observable.fromCallable {
        media.renditions.find { it.quality.equals(other = "auto", ignoreCase = true) }?.url ?: media.renditions.sortedBy {
            it.getQualityOrder()
        }.firstOrNull()?.url ?: throw IOException("no video renditions")
    }

    /**
     * Makes the same choice as getStreamUrl but synchronously, returning null rather than throwing
     * when there are no renditions.
     */
    override fun getManifestUrl() = media.renditions.find { it.quality.equals(other = "auto", ignoreCase = true) }?.url
        ?: media.renditions.sortedBy {
            it.getQualityOrder()
        }.firstOrNull()?.url

    fun adsFromTrackingUrls(): List<AdEaseAd> {
        // Click-through entries are matched to stream entries by adID; the first match wins, and
        // no match leaves the URL null.
        val clickThroughUrls: List<TrackingUrls> = media.trackingUrls.filter { it.event == "clickthrough" }
        val list = media.trackingUrls
            .filter { it.event == "stream" }
            .map {
                // toSet drops stream entries that produce equal AdEaseAd values, since data-class
                // equality compares every field.
                AdEaseAd(
                    it.starttime,
                    it.endtime,
                    clickThroughUrl = clickThroughUrls.find { trackingUrl -> trackingUrl.adID == it.adID }?.url,
                    adId = it.adID.toString(),
                    adVideoId = it.adVideoID.toString()
                )
            }.toSet()
            .toList()
            .sortedBy { it.startTime }
            .toList()
        return list
    }
}
