/*
 * Holds one stream rendition parsed by Gson and ranks it by its quality label.
 */
package au.com.raltalin.ondemand.odplayer.model.adease

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Locale

/**
 * Structured rendition inc audio only audio url etc
 */
data class Renditions(
    @SerializedName("_type") val _type: String,
    @SerializedName("audioOnly") val audioOnly: Boolean,
    @SerializedName("url") val url: String,
    @SerializedName("plainUrl") val plainUrl: String,
    @SerializedName("videoContainer") val videoContainer: String,
    @SerializedName("quality") val quality: String
) : Serializable {

    /**
     * Returns a sort rank where lower comes first: "auto" is 0, "very high" to "low" are 1 to 4,
     * and any other label gets Int.MAX_VALUE so it sorts last.
     */
    fun getQualityOrder(): Int {
        return when (quality.lowercase(Locale.getDefault())) {
            "auto" -> 0
            "very high" -> 1
            "high" -> 2
            "medium" -> 3
            "low" -> 4
            else -> Int.MAX_VALUE // Default value for unknown qualities
        }
    }

}
