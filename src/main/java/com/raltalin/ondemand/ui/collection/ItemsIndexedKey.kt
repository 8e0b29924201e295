/*
 * Maps a list index to the caller's key for the item at that index.
 */
package com.raltalin.ondemand.ui.collection

class ItemsIndexedKey<T>(private val key: (Int, T) -> Any, private val items: List<T>) : Function1<Int, Any> {
  override fun invoke(index: Int): Any {
    val item = items[index]
    return key.invoke(index, item)
  }
}
