/*
 * A nullable type and name pair that can be set after no-argument construction.
 */
package com.raltalin.ondemand.api.models.feed

import java.io.Serializable

import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
data class TaxonomyItem(var type: String? = null, var name: String? = null) : Serializable
