/*
 * Holds an image category of aspect, width, height and type, parsed from a pipe-separated string.
 */
package com.raltalin.ondemand.model.fda

import kotlinx.serialization.Serializable

@Serializable
data class ItemImageCategory(
    val aspect: String,
    val width: Int,
    val height: Int,
    val type: String,
) {
    /**
     * If either side is zero this returns 0 instead of dividing. For example, 1920 by 1080 gives
     * about 1.78.
     */
    fun getRatio(): Float =
        if (width == 0 || height == 0) 0f else width.toFloat() / height.toFloat()

    companion object {
        fun from(string: String): ItemImageCategory? {
            val splits = string.split("|")
            // Exactly four fields are required, and sizes that cannot be parsed become 0.
            if (splits.size != 4) return null
            return ItemImageCategory(
                aspect = splits[0],
                width = splits[1].toIntOrNull() ?: 0,
                height = splits[2].toIntOrNull() ?: 0,
                type = splits[3]
            )
        }
    }
}
