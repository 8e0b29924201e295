/*
 * Collector wrapper that forwards a value downstream only when it is true and drops false values.
 */
package com.raltalin.ondemand.ui.collection

import kotlinx.coroutines.flow.FlowCollector

class GridLoadMoreFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast requires T to be Boolean; any other value throws ClassCastException.
        val loadMore = value as Boolean
        if (loadMore) {
            collector.emit(value)
        }
    }
}
