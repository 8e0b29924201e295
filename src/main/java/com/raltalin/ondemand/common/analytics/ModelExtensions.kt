/*
 * Flattens analytics model objects into string-keyed maps for reporting, and derives screen
 * categories from a page name. Each toMap builds a fresh map. The composite ones (Packet, Event,
 * Screen, User, Video) merge the maps of their parts with putAll, so when two parts produce the
 * same key, the part merged later wins. Keys are built from a dotted prefix through
 * sanitizeKeyPrefix, while campaign and environment keys are fixed. sanitizeValue and
 * sanitizeCatchUp normalise some text values, and fromPage maps a raw page string and an optional
 * content type to the four category levels.
 */
package com.raltalin.ondemand.common.analytics

import com.raltalin.ondemand.analytics.model.Environment
import java.util.Locale

fun Packet.toMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()

    // Merge order is event, screen, user, then environment, so environment keys overwrite any
    // earlier entry with the same name.
    event?.toMap()?.let { map.putAll(it) }
    screen?.toMap()?.let { map.putAll(it) }
    screen?.toMap()?.let { map.putAll(it) }
    map.putAll(user.toMap())
    map.putAll(environment.toMap())

    return map
}

fun Event.toMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    // Attributes are merged after the action, so an attribute named a.action replaces it; the
    // screen, user and video maps merged afterwards can in turn replace attributes.
    map["a.action"] = name.value
    map.putAll(attributes)
    screen?.toMap()?.let { map.putAll(it) }
    user?.toMap()?.let { map.putAll(it) }
    video?.toMap()?.let { map.putAll(it) }
    return map
}

fun Screen.toMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    map.putAll(info.toMap("screen"))
    map.putAll(category.toMap("screen"))
    return map
}

fun Screen.Info.toMap(prefix: String): MutableMap<String, Any?> {
    val key = prefix.sanitizeKeyPrefix()
    val map = mutableMapOf<String, Any?>()

    map["$key.screenName"] = screenName
    map["$key.screenID"] = screenID
    map["$key.language"] = language
    map["$key.prevScreenInfo"] = prevScreenName
    clickSection?.toMap(key)?.let { map.putAll(it) }
    campaign?.toMap()?.let { map.putAll(it) }
    return map
}

fun Screen.Info.ClickSection.toMap(prefix: String): MutableMap<String, Any?> {
    val key = prefix.sanitizeKeyPrefix("clickSection")
    val map = mutableMapOf<String, Any?>()
    // Only the catch-up spelling is normalised here; case and whitespace are left as given.
    map["$key.title"] = title.sanitizeCatchUp()
    map["$key.type"] = type.sanitizeCatchUp()
    map["$key.placement"] = placement.sanitizeCatchUp()
    return map
}

fun Screen.Info.Campaign.toMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    // Campaign keys ignore the prefix and are added only for non-empty fields, so an empty
    // campaign value leaves its key absent rather than empty; the tracking code is reported under
    // two keys.
    if (!trackingCode.isEmpty()) {
        map["a.deeplink.id"] = trackingCode
        map["a.launch.campaign.trackingCode"] = trackingCode
    }
    if (!source.isEmpty()) map["a.launch.campaign.source"] = source
    if (!objective.isEmpty()) map["a.launch.campaign.objective"] = objective
    if (!type.isEmpty()) map["a.launch.campaign.type"] = type
    if (!publisher.isEmpty()) map["a.launch.campaign.publisher"] = publisher
    return map
}

fun Screen.Category.toMap(prefix: String): MutableMap<String, Any?> {
    val key = prefix.sanitizeKeyPrefix("category")
    val map = mutableMapOf<String, Any?>()
    map["$key.priCat"] = priCat
    // priCat is stored as given, while the other three levels go through sanitizeValue.
    map["$key.secCat"] = secCat.sanitizeValue()
    map["$key.terCat"] = terCat.sanitizeValue()
    map["$key.quaCat"] = quaCat.sanitizeValue()
    return map
}

fun User.toMap(): MutableMap<String, Any?> {
    return info.toMap("user")
}

fun User.Info.toMap(prefix: String): MutableMap<String, Any?> {
    val key = prefix.sanitizeKeyPrefix("")
    val map = mutableMapOf<String, Any?>()

    // Lower-casing is locale-independent, so an ID gives the same result on every device.
    map["$key.userID"] = userID.lowercase(Locale.ROOT)
    // Both sync values are sent as pipe-delimited strings; a null aaid leaves the trailing field
    // empty.
    map["$key.syncCxID"] = "cxid|$syncCxID"
    map["$key.syncDeviceID"] = "idfa||aaid|${aaid ?: ""}"
    // The output depends on how loginStatus renders itself through toString, lower-cased.
    map["$key.loginStatus"] = loginStatus.toString().lowercase(Locale.ROOT)

    return map
}

fun Environment.toMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    map["environment.appName"] = appName
    map["environment.osType"] = osType
    map["environment.language"] = language

    return map
}

fun Video.toMap(): MutableMap<String, Any?> {
    val map = mutableMapOf<String, Any?>()

    map.putAll(info.toMap("video"))
    map["video.qualitySelected"] = quality.value
    map["video.castDeviceSelected"] = castDeviceSelected
    // The cast device name is added only when present, so consumers see the key missing rather
    // than mapped to null.
    if (castDeviceName != null) {
        map["video.castDeviceName"] = castDeviceName
    }
    map.putAll(attribute.toMap("video"))

    return map
}

fun Video.Info.toMap(prefix: String): MutableMap<String, Any?> {
    val key = prefix.sanitizeKeyPrefix("")
    val map = mutableMapOf<String, Any?>()
    map["$key.videoName"] = title
    map["$key.programName"] = programName
    map["$key.videoId"] = ID
    map["$key.pilatID"] = pilatID
    // Numeric fields are sent in their string form.
    map["$key.videoLength"] = duration.toString()
    map["$key.videoChapterCount"] = chapterCount.toString()
    map["$key.videoPlayerName"] = videoPlayerName
    map["$key.videoSubtitle"] = videoSubtitle
    return map
}

fun Video.Attribute.toMap(prefix: String): MutableMap<String, Any?> {
    val key = prefix.sanitizeKeyPrefix("attribute")
    val map = mutableMapOf<String, Any?>()
    map["$key.awardsNominations"] = awardsNominations
    map["$key.channel"] = channel
    map["$key.classification"] = classification
    map["$key.collections"] = collections
    map["$key.contentType"] = contentType
    map["$key.countryOfOrigin"] = countryOfOrigin
    map["$key.episodeNumber"] = episodeNumber
    map["$key.genre"] = genre
    map["$key.subGenre"] = subGenre
    map["$key.keywords"] = keywords
    map["$key.language"] = language
    map["$key.seasonNumber"] = seasonNumber
    map["$key.seriesNameBySeason"] = seriesNameBySeason
    map["$key.subject"] = subject
    map["$key.theme"] = theme
    map["$key.tone"] = tone

    return map
}

fun String.sanitizeKeyPrefix(namespace: String = ""): String {
    // Joins a non-empty receiver and the namespace with a dot; an empty receiver yields the
    // namespace alone, e.g. "screen" with "category" gives "screen.category".
    return ("${if (this.isEmpty()) "" else "$this."}$namespace")
}

fun String.sanitizeValue(): String {
    // Runs of whitespace collapse to one hyphen before lower-casing, e.g. "Catch Up  TV" becomes
    // "Catch-Up-TV", then "catch-up-tv", then "catchup-tv".
    val value = replace("\\s+".toRegex(), "-")
    return value.lowercase(Locale.ROOT).sanitizeCatchUp()
}

fun String.sanitizeCatchUp(): String {
    // Matching is case-sensitive, so "Catch-Up" is left unchanged unless it is lower-cased first.
    return replace("catch-up", "catchup").replace("catch up", "catchup")
}

fun Screen.Category.Companion.fromPage(
    page: String,
    qua: String,
    contentType: String? = null
): Screen.Category {
    // priCat is never reassigned, so every category returned here has "on demand" as its primary
    // level.
    var priCat: String = "on demand"
    // The page is lower-cased first, so every comparison below is effectively case-insensitive.
    var secCat: String = page.lowercase(Locale.ROOT)
    var terCat: String
    var quaCat: String = qua.lowercase(Locale.ROOT)

    val singles = listOf("featured", "programs", "movies", "favourites", "genre",
        "channel", "movie-collections", "catchup")

    val signIn = listOf(
        "sign-in",
        "email",
        "password",
        "create-account"
    )

    val livestream = listOf(
        "livestream-ended",
        "countdown"
    )

    val details = listOf(
        "movie",
        "tvseries"
    )

    // A recognised contentType takes precedence over the page text; otherwise a page containing
    // "video/" or "program/" is mapped to a details type, e.g. "Video/42" becomes "movie".
    when {
        contentType == "FilmGenre" || contentType == "ProgramGenre" -> {
            secCat = "genre"
        }
        contentType == "Channel" -> {
            secCat = "channel"
        }
        contentType == "Collection" -> {
            secCat = "movie-collections"
        }
        secCat.contains("video/") -> {
            secCat = "movie"
        }
        secCat.contains("program/") -> {
            secCat = "tvseries"
        }
    }

    // Classifies the normalised secCat, moving it down to terCat under a group name. For example,
    // contentType "Channel" ends as secCat "catalogue" and terCat "channel", and "Video/42" with
    // qua "Play" ends as details, movie, play.
    if (singles.contains(secCat)) {
        terCat = secCat
        secCat = "catalogue"
    } else if (signIn.contains(secCat)) {
        terCat = secCat
        secCat = "login"
    } else if (livestream.contains(secCat)) {
        terCat = secCat
        secCat = "livestream"
    } else if (details.contains(secCat)) {
        terCat = secCat
        secCat = "details"
    } else if (secCat == "settings") {
        terCat = secCat
    } else if (secCat.contains("search")) {
        secCat = "search"
        terCat = "search"
        quaCat = "search"
    } else if (secCat == "s:ondemand:login:sign-in") {
        secCat = "login"
        terCat = "sign-in"
        quaCat = "sign-in"
    } else if (secCat == "s:ondemand:login:sign-in:email") {
        secCat = "login"
        terCat = "email"
        quaCat = "email"
    } else if (secCat == "s:ondemand:login:sign-in:enter-email") {
        secCat = "login"
        terCat = "email"
        quaCat = "enter-email"
    } else if (secCat == "s:ondemand:login:sign-in:password") {
        secCat = "login"
        terCat = "password"
        quaCat = "password"
    } else if (secCat == "s:ondemand:login:sign-in:enter-password") {
        secCat = "login"
        terCat = "password"
        quaCat = "enter-password"
    } else if (secCat == "s:ondemand:sign-in:magic-link") {
        secCat = "login"
        terCat = "password"
        quaCat = "magic-link"
    } else {
        // Unrecognised pages keep the lowered page as both secCat and terCat.
        terCat = secCat
    }

    return Screen.Category(priCat, secCat, terCat, quaCat)
}
