package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

/**
 * The outcome in a favourite add or remove answer. Nothing reads its fields, so none are decoded.
 */
@Serializable
class FavouritesResult
