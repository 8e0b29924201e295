/*
 * Flow that, when collected, passes the source's values through GridLoadMoreFilterCollector, so
 * only true values reach the downstream collector.
 */
package com.raltalin.ondemand.ui.collection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GridLoadMoreFilter(
    private val source: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            GridLoadMoreFilterCollector(collector)
        )
    }
}
