/*
 * Holds shared values for drawing loading placeholders: a fade animation spec, a grey fill and a
 * dummy movie item.
 */
package com.raltalin.ondemand.ui.components

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import com.raltalin.ondemand.model.fda.Availability
import com.raltalin.ondemand.model.fda.ClassificationID
import com.raltalin.ondemand.model.fda.catalogue.CollectionMovie
import java.util.Date
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object PlaceholderContent {
    private const val placeholderTitle = "placeholder"

    /**
     * Each pass lasts 1000 ms and reverse mode plays it back the other way, so one full fade out
     * and back in takes 2 seconds.
     */
    val fade = InfiniteRepeatableSpec(tween<Float>(1000), RepeatMode.Reverse)
    val placeholderColor = Color.Gray.copy(alpha = 0.6f)
    /**
     * Created once, when the object is first used, so its random UUID stays the same for every use
     * while the process runs.
     */
    val placeholderItem = CollectionMovie(
        UUID.randomUUID(),
        placeholderTitle,
        "",
        listOf("English"),
        "",
        emptyList(),
        "",
        ClassificationID.NULL,
        -1L,
        2022,
        emptyList(),
        "",
        (-1).toDuration(DurationUnit.SECONDS),
        false,
        Availability(Date(0), Date(Long.MAX_VALUE)),
        false
    )
}
