/*
 * Handles the back action on the video screen, enabled from creation. It releases the ad and ends
 * the Conviva ad session only while an ad is playing. It then always ends Conviva, clears the
 * deeplink flag and closes the activity.
 */
package com.raltalin.ondemand.odplayer

import androidx.activity.OnBackPressedCallback
import com.raltalin.ondemand.odplayer.ima.IMADAIAdManager

class BackPressedCallback(private val activity: BaseVideoStreamActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (IMADAIAdManager.isAdPlaying.value == true) {
            activity.adManager?.release()
            activity.viewModel.endConvivaAd()
        }
        activity.viewModel.endConviva()
        activity.appStorage.isDeeplinkVideo = false
        activity.finish()
    }
}
