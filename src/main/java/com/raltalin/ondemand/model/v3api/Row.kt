package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

/**
 * The Row response object
 */
@Serializable
public data class Row(
  val name: String,
  public var service: String? = null,
  public var feedUrl: String? = null,
  val data: List<RowData>? = null,
  val feeds: List<Row>? = null,
)
