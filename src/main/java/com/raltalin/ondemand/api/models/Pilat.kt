package com.raltalin.ondemand.api.models

import java.io.Serializable

/**
 * The item's Pilat reference; id is null when absent.
 */
data class Pilat(val id: String? = null) : Serializable
