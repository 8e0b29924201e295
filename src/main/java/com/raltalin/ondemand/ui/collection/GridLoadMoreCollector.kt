/*
 * Flow collector that calls onLoadMore once for each emitted value and ignores what the value is.
 */
package com.raltalin.ondemand.ui.collection

import kotlinx.coroutines.flow.FlowCollector

class GridLoadMoreCollector(
    private val onLoadMore: () -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onLoadMore.invoke()
    }
}
