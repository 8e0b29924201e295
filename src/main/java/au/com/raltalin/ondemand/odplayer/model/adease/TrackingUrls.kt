/*
 * Holds one ad tracking entry mapped by Gson: an event name, its URL, timing values and the ad and
 * ad video IDs.
 */
package au.com.raltalin.ondemand.odplayer.model.adease

import com.google.gson.annotations.SerializedName

data class TrackingUrls (
    @SerializedName("_type") val _type: String,
    @SerializedName("offset") val offset: Double,
    @SerializedName("starttime") val starttime: Double,
    @SerializedName("endtime") val endtime: Double,
    @SerializedName("event") val event: String,
    @SerializedName("url") val url: String,
    @SerializedName("adID") val adID: Int,
    @SerializedName("adVideoID") val adVideoID: Int
)
