/*
 * Defines two fixed DisplayImage placeholders, each from a constant UUID and descriptor string,
 * and lists them together.
 */
package com.raltalin.ondemand.model.fda

import java.util.UUID

object PlaceholderImages {
    val placeholder2x3 = DisplayImage(
        UUID.fromString("358ca5d8-b568-5223-9d08-415c2a7a0a47"),
        "2:3|960|1440|KEY_ART"
    )

    val placeholder16x9 = DisplayImage(
        UUID.fromString("177b7191-8148-5064-89b1-eedb794509d9"),
        "16:9|1920|1080|KEY_ART"
    )

    /**
     * The list puts 16:9 first and 2:3 second, which is the reverse of the declaration order.
     */
    val placeholders = listOf(placeholder16x9, placeholder2x3)
}
