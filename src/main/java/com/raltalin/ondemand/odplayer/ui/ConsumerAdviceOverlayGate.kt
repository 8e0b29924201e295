package com.raltalin.ondemand.odplayer.ui

import androidx.compose.runtime.Composable

/**
 * Creates the advice overlay.
 */

class ConsumerAdviceOverlayGate(private val fragment: VideoStreamFragment) {
    /**
     * Null and empty advice both skip the overlay, so nothing is composed.
     */
    @Composable operator fun invoke() {
        // Only show the advice overlay if there is a consumer advice.
        if (fragment.viewModel.consumerAdvice?.isNotEmpty() == true) {
            createConsumerAdviceOverlay(fragment.viewModel)
        }
    }
}
