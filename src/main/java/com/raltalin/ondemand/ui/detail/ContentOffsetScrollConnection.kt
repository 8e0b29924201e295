/*
 * Tracks a vertical content offset that follows nested scrolling. Pre-scroll moves the offset by a
 * third of each available vertical delta. Post-scroll adds consumed scroll to a rounded running
 * total and resets the offset to zero while that total stays above -20. Post-fling animates any
 * positive offset back to zero. The offset is Compose state, so readers recompose when it changes,
 * while total is a plain field.
 */
package com.raltalin.ondemand.ui.detail

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.math.roundToInt

class ContentOffsetScrollConnection(initialOffset: Float = 0f) : NestedScrollConnection {
    var offset: Float by mutableStateOf(initialOffset)
    var total = 0f

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        // The content follows the scroll at a third of its speed.
        offset += (available.y / 3)
        // Returning zero means nothing is taken from the scroll, so the child still receives the
        // full delta.
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        // A positive offset, nothing consumed by the child and downward scroll left over means the
        // child sits at its top, so the threshold count restarts here.
        if (offset > 0f && consumed.y == 0f && available.y > 0) {
            total = 0f
        }

        total += consumed.y
        // Rounding to whole pixels matters for the threshold: -19.6 rounds to -20, which is not
        // above -20, so the offset is kept.
        total = total.roundToInt().toFloat()

        // Snap the offset back unless the content was scrolled past the threshold.
        if (total > -20f) {
            offset = 0f
        }

        return Offset.Zero
    }

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity,
    ): Velocity {
        val superConsumed = super.onPostFling(consumed, available)
        val settled = settleAnimation(available.y)
        if (offset > 0f) {
            offset = 0f
        }
        return superConsumed + settled
    }

    suspend fun settleAnimation(velocity: Float): Velocity {
        // A negative offset is left in place and no velocity is reported as used.
        if (offset < 0f) {
            return Velocity.Zero
        }
        if (abs(velocity) > 1f) {
            AnimationState(initialValue = 0f, initialVelocity = velocity)
        }

        if (offset > 0) {
            val anim = AnimationState(offset)
            anim.animateTo(
                0f,
                tween(durationMillis = 150),
            ) {
                offset = value
            }
        }

        // Reports the whole vertical fling velocity as consumed.
        return Velocity(0f, velocity)
    }

    companion object {
        val Saver: Saver<ContentOffsetScrollConnection, *> =
            listSaver(
                save = {
                    listOf(
                        it.total,
                        it.offset,
                    )
                },
                restore = {
                    ContentOffsetScrollConnection(it[1])
                },
            )
    }
}
