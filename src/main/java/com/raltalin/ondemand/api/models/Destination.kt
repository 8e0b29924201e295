/*
 * Holds an optional URL that can be Java-serialized.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

data class Destination(val url: String? = null) : Serializable
