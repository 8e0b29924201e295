/*
 * Zero-argument predicate that returns true only when both flags captured at construction are
 * true.
 */
package com.raltalin.ondemand.ui.collection

class GridLoadMoreCondition(
    private val shouldLoadMore: Boolean,
    private val isAtBottomOfList: Boolean
) : () -> Boolean {
    override fun invoke(): Boolean {
        return shouldLoadMore &&
                isAtBottomOfList
    }
}
