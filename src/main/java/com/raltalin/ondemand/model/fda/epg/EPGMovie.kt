/*
 * Describes a movie entry in the program guide as an immutable value that kotlinx.serialization
 * can encode and that Android can pass as a Parcelable.
 */
package com.raltalin.ondemand.model.fda.epg

import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name MOVIE marks this subtype under polymorphic encoding, and the id is written
 * through UUIDSerializer because kotlinx.serialization has no built-in UUID support.
 */
@Serializable
@Parcelize
@SerialName("MOVIE")
data class EPGMovie(
    @Serializable(with = UUIDSerializer::class)
    val id: UUID,
    val title: String,
    val description: String,
    val classificationID: ClassificationID,
    val genres: List<String>,
    val images: List<DisplayImage>
) : EPGBaseProgram()
