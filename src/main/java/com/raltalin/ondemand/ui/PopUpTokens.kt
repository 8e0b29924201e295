/*
 * Shared timing values for popup delay, animation, background delay and fade-out.
 */
package com.raltalin.ondemand.ui

object PopUpTokens {
    const val PopupViewDelayValue = 40
    const val AnimationValue = 450
    const val BackgroundViewDelayValue = 400
    const val FadeOutPopupViewAnimationValue = 500
}
