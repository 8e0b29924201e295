/*
 * Finishes a details-panel slide. When the target is VISIBLE, the panel is shown at the end. For
 * GONE nothing happens here, since the fragment hides the panel before the slide starts.
 */
package com.raltalin.ondemand.ui.channel

import android.view.View
import android.view.animation.Animation

internal class ChannelTranslateAnimationListener(
    private val visibility: Int,
    private val fragment: ChannelFragment
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        // Unused
    }

    override fun onAnimationEnd(animation: Animation?) {
        if (visibility == View.VISIBLE) {
            fragment.binding.layoutProgramDetails.visibility = visibility
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // Unused
    }
}
