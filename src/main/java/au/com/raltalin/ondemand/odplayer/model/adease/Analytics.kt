/*
 * Gson model of an analytics record holding session, user, site and asset identifiers, a referrer,
 * a URL and filters, each read from the JSON key named beside it; it is not Serializable.
 */
package au.com.raltalin.ondemand.odplayer.model.adease

import com.google.gson.annotations.SerializedName

data class Analytics(
    @SerializedName("_type") val _type: String,
    @SerializedName("sessionID") val sessionID: Int,
    @SerializedName("userID") val userID: Int,
    @SerializedName("userRole") val userRole: String,
    @SerializedName("siteID") val siteID: Int,
    @SerializedName("assetID") val assetID: Int,
    @SerializedName("externalID") val externalID: String,
    @SerializedName("referrer") val referrer: String,
    @SerializedName("url") val url: String,
    @SerializedName("filters") val filters: List<String>
)
