/*
 * Holds one mutable, nullable FeedItem named collection, which starts as null.
 */
package com.raltalin.ondemand.api.models

class CollectionLookup {

    var collection: FeedItem? = null

}
