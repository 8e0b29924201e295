package com.raltalin.ondemand.api.models

import java.io.Serializable

/**
 * The country of production; name is null when absent.
 */
data class Country(val name: String? = null) : Serializable
