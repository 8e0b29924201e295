/*
 * Serializable holder for an optional season number, null when not supplied.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

data class SeasonMetadata(val seasonNumber: Int? = null) : Serializable
