package com.raltalin.ondemand.android.video

import com.raltalin.ondemand.common.recommendedcard.RecommendedItem
import com.raltalin.ondemand.common.util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class LoadRecommendedEndCardRoutine(
    private val activity: VideoStreamActivity,

    private val recommendedContentUrl: String,

    /**
     * `true` if the content view should be hidden rather than animated back.
     */
    private val shouldHide: Boolean,

    private val noCredits: Boolean,

    /**
     * Calls the superclass implementation of `loadRecommendedEndCard` on [activity].
     */
    private val loadBaseEndCard: (Boolean, Boolean) -> Unit
) {
    /**
     * Any Throwable from fetching or displaying is logged and swallowed.
     */
    suspend fun run(scope: CoroutineScope) {
        if (!scope.isActive) return
        if (activity.isFinishing) return

        try {
            val recommendedItem: RecommendedItem = activity.fetchRecommendedEndCard(
                recommendedContentUrl
            )
            // The base end card is loaded only after the fetch succeeds, and before the
            // recommended card is shown.
            loadBaseEndCard(shouldHide, noCredits)
            activity.displayRecommendedEndCard(
                recommendedItem,
                activity.videoStreamModel?.videoItem,
                shouldHide,
                noCredits
            )

            // Launched on Main in the caller's scope, so it runs after run returns and is dropped
            // if the scope is cancelled first.
            scope.launch(Dispatchers.Main) {
                // disable seekbar and controls when we are on the end card
                activity.player?.setSeekEnabled(false)
                activity.player?.disableShowControls()
            }
        } catch (e: Throwable) {
            Logger.e("End card failed", e)
        }
    }
}
