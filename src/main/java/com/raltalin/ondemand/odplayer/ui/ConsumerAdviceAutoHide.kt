/*
 * Shows the consumer advice overlay, suspends for five seconds, then marks the advice shown and
 * hides the overlay.
 */
package com.raltalin.ondemand.odplayer.ui

import android.view.View
import androidx.compose.ui.platform.ComposeView
import au.com.raltalin.ondemand.odplayer.R
import kotlinx.coroutines.delay

class ConsumerAdviceAutoHide(private val fragment: VideoStreamFragment) {
    suspend operator fun invoke() {
        fragment.binding.root.findViewById<ComposeView>(R.id.consumer_advice_overlay)!!
            .visibility = View.VISIBLE
        // If the calling coroutine is cancelled here, the overlay stays visible and the advice
        // stays unmarked.
        delay(5000L)
        // Mark the advice as shown
        fragment.viewModel.isAdviceShown.value = true
        fragment.hideConsumerAdviceOverlay()
    }
}
