/*
 * Wraps the view model's onboarding-finished call as a no-argument callback.
 */
package com.raltalin.ondemand.ui

fun finishOnboarding(viewModel: AppViewModel): () -> Unit = {
    viewModel.finishedOnboarding()
}
