/*
 * Models one search result entry that can be serialized with kotlinx.serialization and passed
 * through Android Parcels, overriding the shared item properties declared by BaseItem.
 */
package com.raltalin.ondemand.model.fda.catalogue

import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.DisplayImage
import com.raltalin.ondemand.model.fda.UUIDSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.util.Date
import java.util.UUID

/**
 * Only id and images lack defaults, so callers must supply them; the default availability uses two
 * Date objects created at construction time, and id is converted through UUIDSerializer.
 */
@Serializable
@Parcelize
data class SearchItem(
    @Serializable(with = UUIDSerializer::class)
    override val id: UUID,
    val entityType: String? = "",
    override val slug: String = "",
    override val title: String = "",
    override val description: String = "",

    // extras
    val availability: Availability? = Availability(Date(), Date()),
    override val genres: List<String>? = emptyList(),
    override val languages: List<String>? = emptyList(),
    override val images: List<DisplayImage>,
    override val classificationID: ClassificationID = ClassificationID.NULL,
    override val releaseYear: Int = 0,
    override val tagLine: String = "",
    override val hasAudioDescription: Boolean = false,

) : BaseItem()
