/*
 * Tracks which end of the transition was last requested. Start sets the index to the layer count,
 * and reset and reverse set it to zero, so isShowingFirstLayer reports the last call's target even
 * mid-animation.
 */
package com.raltalin.ondemand.common.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable

class ExtendedTransitionDrawable(layers: Array<Drawable>) : TransitionDrawable(layers) {

    private var currentIndex: Int = 0

    fun isShowingFirstLayer(): Boolean {
        return currentIndex == 0
    }

    override fun resetTransition() {
        currentIndex = 0
        super.resetTransition()
    }

    override fun startTransition(durationMillis: Int) {
        currentIndex = numberOfLayers
        super.startTransition(durationMillis)
    }

    override fun reverseTransition(duration: Int) {
        currentIndex = 0
        super.reverseTransition(duration)
    }
}
