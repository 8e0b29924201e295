/*
 * A mutable bean of one nullable string and ten nullable TaxonomyItem lists, with every property
 * defaulting to null so an empty instance can be built first and then filled through setters.
 */
package com.raltalin.ondemand.api.models.feed

import java.io.Serializable

import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
data class Taxonomy(
        var useType: String? = null,
        var genre: List<TaxonomyItem>? = null,
        var subGenre: List<TaxonomyItem>? = null,
        var era: List<TaxonomyItem>? = null,
        var location: List<TaxonomyItem>? = null,
        var theme: List<TaxonomyItem>? = null,
        var tone: List<TaxonomyItem>? = null,
        var channel: List<TaxonomyItem>? = null,
        var section: List<TaxonomyItem>? = null,
        var collection: List<TaxonomyItem>? = null,
        var subject: List<TaxonomyItem>? = null
) : Serializable
