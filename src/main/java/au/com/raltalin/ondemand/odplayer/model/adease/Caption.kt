/*
 * Gson model of one caption track, in which the JSON key "lang" fills languageCode.
 */
package au.com.raltalin.ondemand.odplayer.model.adease

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Caption(
    val url: String,
    val type: String,
    @SerializedName("lang") val languageCode: String,
    val language: String
) : Serializable
