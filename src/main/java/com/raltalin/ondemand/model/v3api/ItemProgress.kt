/*
 * Holds an item's progress as three mutable integers, each defaulting to zero, for kotlinx
 * serialization.
 */
package com.raltalin.ondemand.model.v3api

import kotlinx.serialization.Serializable

@Serializable
data class ItemProgress(
    var percent: Int = 0,
    var seconds: Int = 0,
    var completed: Int = 0
)
