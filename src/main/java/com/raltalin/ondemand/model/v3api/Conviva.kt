/*
 * Holds one serializable record of nullable stream, content and viewer metadata fields, decoded or
 * encoded through kotlinx.serialization with no logic of its own.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

/**
 * Every property is nullable but has no default, so under default Json settings decoding needs
 * each key present, though its value may be null.
 */
@Serializable
data class Conviva(
    val contentId : String?,
    val streamType : String?,
    val streamDuration : Double?,
    val contentType : String?,
    val assetName : String?,
    val show : String?,
    val episodeName : String?,
    val episodeNumber : String?,
    val season : String?,
    val pubDate : String?,
    val genre : String?,
    val subGenre : String?,
    val category : String?,
    val channel : String?,
    val cdn : String?,
    val verticalName : String?,
    val durationType : String?,
    val viewerId : String?,
    val viewerAge : Int?,
    val viewerGender : String?,
    val viewerAgreement : Boolean?,
    val accessType : String?
)
