/*
 * Maps a grid index to the id of the item there.
 */
package com.raltalin.ondemand.ui.collection

import com.raltalin.ondemand.model.fda.catalogue.BaseItem

class PagedItemKey(private val items: List<BaseItem>) {
    operator fun invoke(index: Int): Any = items[index].id
}
