/*
 * Holds notification and ad settings as Int flags plus one Boolean, and exposes each Int flag as a
 * read-only Boolean computed on every read.
 */
package com.raltalin.ondemand.api.models

class Preferences {
    var newepisodeEmail: Int = 0

    var newepisodePush: Int = 0

    var expiryEmail: Int = 0

    var expiryPush: Int = 0

    var recommendationPush: Int = 0

    var targetAds: Int = 0

    var hiQualityCasting: Boolean = true

    constructor() {

    }

    /**
     * Any nonzero value reads as true, so 1 and -1 both give true.
     */
    private fun convertInt(number: Int): Boolean {
        return number != 0
    }

    val expiryEmailBoolean: Boolean
        get() = convertInt(expiryEmail)

    val expiryPushBoolean: Boolean
        get() = convertInt(expiryPush)

    val newEpisodeEmailBoolean: Boolean
        get() = convertInt(newepisodeEmail)

    val newEpisodePushBoolean: Boolean
        get() = convertInt(newepisodePush)

    val targetAdsBoolean: Boolean
        get() = convertInt(targetAds)

    val recommendationPushBoolean: Boolean
        get() = convertInt(recommendationPush)

}
