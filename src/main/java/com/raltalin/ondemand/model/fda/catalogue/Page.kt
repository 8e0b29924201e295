/*
 * Serializable, parcelable page model whose sections hold its item collections; it is identified
 * by UUID and slug, uses custom serializers for UUID and locale, defaults to English, and derives
 * its tracking URL from the slug.
 */
package com.raltalin.ondemand.model.fda.catalogue

import android.os.Parcelable
import com.raltalin.ondemand.model.fda.LocaleSerializer
import com.raltalin.ondemand.model.fda.UUIDSerializer
import java.util.Locale
import java.util.UUID
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A Page is a collection of ItemCollections.
 */

@Serializable
@Parcelize
data class Page(@Serializable(with = UUIDSerializer::class) override val id: UUID,
                override val title: String,
                val slug: String,
                val description: String? = null,
                var sections: List<ItemCollection>,
                val entityType: EntityType,
                @Serializable(with = LocaleSerializer::class) override val localeID: Locale = Locale.ENGLISH) : Trackable, Parcelable
{

    enum class EntityType { PAGE }

    override val trackingURL: String
        get() {
            // Recomputed on each read by joining BaseURL and slug with no separator added, so any
            // slash must already be in one of them.
            return BaseURL + slug
        }

}
