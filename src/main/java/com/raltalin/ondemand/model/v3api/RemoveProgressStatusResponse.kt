/*
 * Wraps a single boolean status for encoding and decoding with kotlinx.serialization.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

/**
 * status has no default, so decoding fails when the field is absent.
 */
@Serializable
public data class RemoveProgressStatusResponse(
  val status: Boolean,
)
