/*
 * Gson model grouping a media item's renditions, tracking URLs and caption tracks; it is
 * Serializable, as is Caption.
 */
package au.com.raltalin.ondemand.odplayer.model.adease

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Media(
    @SerializedName("_type") val _type: String,
    @SerializedName("renditions") val renditions: List<Renditions>,
    @SerializedName("trackingUrls") val trackingUrls: List<TrackingUrls>,
    @SerializedName("captions") val captions: List<Caption>
) : Serializable
