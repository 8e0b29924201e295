/*
 * Open row model with a name, an optional layout, a feed URL and season metadata.
 */
package com.raltalin.ondemand.api.models

open class DetailsRowViewModel(val name: String, val layout: RowLayout?, val feedUrl: String?, val metaData: SeasonMetadata? = null)
