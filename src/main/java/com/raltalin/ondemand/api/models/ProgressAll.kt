/*
 * Serializable result pairing a status flag with ItemProgress values keyed by string.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

data class ProgressAll(val status: Boolean, val response: Map<String,ItemProgress>): Serializable
