/*
 * Serializable holder for an optional Metadata, null when built without arguments.
 */
package com.raltalin.ondemand.api.models

import java.io.Serializable

data class Receiver(val metadata: Metadata? = null) : Serializable
