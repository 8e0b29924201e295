/*
 * Holds four preference flags, each decoded through FuzzyBooleanSerializer; toMap emits them under
 * their serialized key names, converted with toInt.
 */
package com.raltalin.ondemand.model.v3api

import com.raltalin.ondemand.model.fda.FuzzyBooleanSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SessionPreferences(
    @Serializable(with = FuzzyBooleanSerializer::class) val expiryPush: Boolean,
    @Serializable(with = FuzzyBooleanSerializer::class) @SerialName("newepisodePush") val newEpisodePush: Boolean,
    @Serializable(with = FuzzyBooleanSerializer::class) val recommendationPush: Boolean,
    @Serializable(with = FuzzyBooleanSerializer::class) val targetAds: Boolean
) {

    /**
     * Keys copy the serial names, including the lowercase newepisodePush, so renaming a SerialName
     * means changing the key here too.
     */
    fun toMap() = mapOf(
        "expiryPush" to expiryPush.toInt(),
        "newepisodePush" to newEpisodePush.toInt(),
        "recommendationPush" to recommendationPush.toInt(),
        "targetAds" to targetAds.toInt()
    )
}
