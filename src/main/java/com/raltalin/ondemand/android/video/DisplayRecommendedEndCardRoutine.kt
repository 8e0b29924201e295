package com.raltalin.ondemand.android.video

import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.recommendedcard.RecommendedCardFragmentImpl
import com.raltalin.ondemand.common.recommendedcard.RecommendedItem
import com.raltalin.ondemand.common.videostream.model.VideoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Displays the recommended end card in [activity].
 */
internal class DisplayRecommendedEndCardRoutine(
    private val activity: VideoStreamActivity,

    private val noCredits: Boolean,
    private val details: RecommendedItem,
    private val videoItem: VideoItem?,

    /**
     * `true` if the content view should be hidden rather than animated back.
     */
    private val shouldHide: Boolean
) {
    /**
     * Returns without touching the fragment manager if the scope is cancelled or the activity is
     * finishing.
     */
    fun run(scope: CoroutineScope) {
        if (!scope.isActive) return
        if (activity.isFinishing) return

        // we have the container, and have built the End Card view.
        // Lets do display these and update the UI for the user.
        val endCardFragment = RecommendedCardFragmentImpl.newInstance(
            noCredits,
            details,
            videoItem,
            {
                // With shouldHide set, this callback does nothing, and the content view is handled
                // only by the second callback.
                if (!shouldHide) {
                    activity.animateExoContentView(true)
                }
            },
            {
                // Picks between hiding and animating back, so the same shouldHide flag decides
                // both callbacks.
                if (shouldHide) {
                    activity.hideContentView()
                } else {
                    activity.animateExoContentView()
                }
            }
        )

        // The tagged replace swaps out any card already in the container. commitAllowingStateLoss
        // does not throw after state is saved, but the change can be lost on restore.
        activity.supportFragmentManager.beginTransaction()
            .replace(
                R.id.recommendedCardContainer,
                endCardFragment,
                "RecommendedCardFragment"
            )
            .commitAllowingStateLoss()

        activity.recommendedFragment = endCardFragment
    }
}
