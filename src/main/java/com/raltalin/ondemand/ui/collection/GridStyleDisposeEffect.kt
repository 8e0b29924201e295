/*
 * Disposable effect result that posts null to the view model's pageTitle when disposed; with a
 * null view model, dispose does nothing.
 */
package com.raltalin.ondemand.ui.collection

import androidx.compose.runtime.DisposableEffectResult
import com.raltalin.ondemand.ui.page.PageViewModel

class GridStyleDisposeEffect(private val pageViewModel: PageViewModel?) : DisposableEffectResult {
    override fun dispose() {
        pageViewModel?.pageTitle?.postValue(null) // Clear the page title when disposed
    }
}
