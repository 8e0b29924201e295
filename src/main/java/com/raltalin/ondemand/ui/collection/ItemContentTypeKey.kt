/*
 * Returns the same item content-type class for every index and ignores the index.
 */
package com.raltalin.ondemand.ui.collection

fun ItemContentTypeKey(index: Int) = CollectionScreenTokens.getItemContentType()
