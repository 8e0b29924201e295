package com.raltalin.ondemand.ui.collection

/**
 * Gives every item the same null content type.
 */
class ItemsIndexedContentType<T>(private val items: List<T>) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? {
    // No content type; the lookup still checks that the index is in range
    items[index]
    return null
  }
}
