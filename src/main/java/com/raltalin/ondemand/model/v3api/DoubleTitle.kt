/*
 * Serializable title and subtitle pair, registered under the serial name "double".
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("double")
@Serializable
data class DoubleTitle(val title: String, val subtitle: String)
