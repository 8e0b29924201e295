/*
 * Builds the user's recommendation, favourites and continue-watching lists by getting ID lists
 * from V3CatalogueService and loading the full items through FDAService, mostly in batch requests.
 * Continue watching mixes batch loading with one-by-one MPX lookups, then restores the server's
 * order by each entry's position. Favourites are loaded in chunks of batch descriptors, either one
 * after another or in parallel. Failures are logged and turned into an empty list or null, and the
 * token defaults to authHeader.
 */
package com.raltalin.ondemand.repository.remote.v3api

import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.model.fda.catalogue.BaseItem
import com.raltalin.ondemand.model.fda.catalogue.BatchRequest
import com.raltalin.ondemand.model.fda.catalogue.DisplayType
import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.LayoutType
import com.raltalin.ondemand.repository.parallelCompactTryMap
import com.raltalin.ondemand.repository.sequentialMap
import com.raltalin.ondemand.repository.remote.fda.FDAService
import java.util.Locale
import java.util.UUID

/**
 * Fixed identifiers for the two built collections, so every load gives the same collection id.
 */
private val favouritesUUID = UUID.fromString("c2aa4af1-7921-4016-888b-8832f3cd63a4")
private val continueWatchingUUID = UUID.fromString("f7859bf1-5cf9-4f26-babc-fc7ecbd7ec33")

suspend fun V3CatalogueService.batchRecommendations(id: String, movie: Boolean, using: FDAService): List<BaseItem> {
    return try {
        val recommendations = if (movie) {
            // The movie flag picks the MPX-id lookup; otherwise the id is treated as a series id.
            this.getRecommendationIDsForMpxID(id)
        } else {
            this.getRecommendationsIDsForSeriesID(id)
        }
        val d = recommendations.batchDescriptors()
        // An empty descriptor string skips the batch call altogether.
        if (d.isEmpty()) {
            emptyList()
        } else {
            val response = using.batchItems(d)
            Logger.d("series recommendations: ${response.valid.values}")
            // Only entries in the response's valid map are returned.
            response.valid.values.map { it.asBaseItem() }
        }
    } catch (e: Exception) {
        Logger.e("batch request error: ${e.localizedMessage}", e)
        emptyList()
    }
}

/**
 * Continue watching can hold entries with and without an sbsondemand relation; those without are fetched
 * one by one by their MPX id, the others are batch loaded
 */
private suspend fun V3CatalogueService.continueWatching(using: FDAService, token: String = this.authHeader): List<BaseItem> {
    return try {
        val representation = this.continueWatching(token)
        val known = representation.itemListElement.filter { it.externalRelations.sbsondemand != null }
        // Pairs each entry that has no sbsondemand relation with its position, dropping entries
        // without an id; for example, entries [A with relation, B without, id "m1"] give [(1,
        // "m1")].
        val onlyMPX = representation
            .itemListElement
            .withIndex()
            .filter { it.value.externalRelations.sbsondemand == null }
            .mapNotNull { e -> e.value.id?.let { e.index to it } }

        val mpxItems = onlyMPX
            .parallelCompactTryMap { (index, mpxID) ->
                index to using.getItemByMpxID(mpxID).asBaseItem()
            }

        if (known.isEmpty()) {
            mpxItems.sortedBy { it.first }.map { it.second }
        } else {
            val descriptors = known.joinToString(",") {
                it.batchDescriptor()
            }
            val batch = using.batchItems(descriptors)

            val batchItems = batch
                .valid
                .values
                .map { it.asBaseItem() }

            (mpxItems + batchItems.map { item -> representation.itemListElement.indexOfFirst { v -> v.externalRelations.sbsondemand?.id == item.id } to item })
                .sortedBy { it.first }
                .map { it.second }
        }
    } catch (e: Throwable) {
        Logger.e(this::class.java.name, e.localizedMessage ?: "")
        emptyList()
    }
}

/**
 * For example, 0..20 gives "0-20".
 */
private fun hyphenatedString(range: IntRange): String {
    return "${range.first}-${range.last}"
}

private suspend fun V3CatalogueService.favouriteItems(using: FDAService, token: String = this.authHeader, rateLimit: Boolean = true, range: Int?): List<BaseItem> {
    return try {
        // A null range sends an empty string; a range of 20 asks for "0-20".
        val representation = this.allFavouriteItems(token, range?.let { hyphenatedString(0 .. it) } ?: "")
        val asBatchBatches = representation.batchedBatchDescriptors()
        // An empty descriptor chunk yields an empty BatchRequest instead of a network call.
        val req: suspend (String) -> List<BaseItem> = { d: String ->
            val batch =
                if (d.isEmpty()) BatchRequest() else using.batchItems(d)
            batch.valid.values.map { it.asBaseItem() }
        }
        // With rateLimit the chunks are requested one after another; without it they run in
        // parallel.
        val final = if (rateLimit) {
            asBatchBatches.sequentialMap(req).filterNotNull().flatten()
        } else {
            asBatchBatches.parallelCompactTryMap(transform = req).flatten()
        }
        // Restores the order of the favourites list by matching sbsondemand ids; unmatched items
        // get index -1 and come first.
        final.sortedBy { representation.itemListElement.indexOfFirst { v -> v.externalRelations.sbsondemand?.id == it.id } }
    } catch (e: Throwable) {
        Logger.e("get favourites", e)
        emptyList()
    }
}

/**
 * Delegates to the full overload using the current authHeader.
 */
suspend fun V3CatalogueService.favouriteCollection(using: FDAService, range: Int): ItemCollection? {
    return favouriteCollection(using, this.authHeader, range)
}

/**
 * Gets the user's favourites, and batch loads them
 */
suspend fun V3CatalogueService.favouriteCollection(using: FDAService, token: String = this.authHeader, range: Int?): ItemCollection? {
    // favouriteItems already catches its own errors, so a failed load still gives a collection,
    // just with no items.
    return try {
        ItemCollection(
            favouritesUUID,
            "Favourites",
            items = this.favouriteItems(using, token, range = range),
            slug = "favourites",
            entityType = ItemCollection.EntityType.DYNAMIC_COLLECTION,
            displayType = DisplayType.SIXTEEN_BY_NINE,
            layout = LayoutType.CAROUSEL,
            localeID = Locale("en", "AU")
        )
    } catch (e: Throwable) {
        Logger.e("get fav collection kotlin ex favourites", e)
        null
    }
}

suspend fun V3CatalogueService.continueWatchingCollection(using: FDAService): ItemCollection? {
    return continueWatchingCollection(using, this.authHeader)
}

/**
 * Gets the user's continue watching entries and loads them
 */
suspend fun V3CatalogueService.continueWatchingCollection(using: FDAService, token: String = this.authHeader): ItemCollection? {
    return try {
        // As with favourites, a failed continue-watching load gives a collection with an empty
        // item list.
        ItemCollection(
            continueWatchingUUID,
            "Continue Watching",
            items = this.continueWatching(using, token),
            slug = "continue-watching",
            entityType = ItemCollection.EntityType.CONTINUE_WATCHING,
            displayType = DisplayType.CONTINUE_WATCHING,
            layout = LayoutType.CAROUSEL,
            localeID = Locale("en", "AU")
        )
    } catch (e: Throwable) {
        println(e.localizedMessage)
        Logger.e(this::class.java.name, (e.localizedMessage ?: e.message).toString())
        null
    }
}

/**
 * Read again on every access, so a changed stored token is picked up; a null token leaves only the
 * "Bearer " prefix.
 */
val V3CatalogueService.authHeader: String
    get() = "Bearer ${V3CatalogueService.appStorage.token ?: ""}"
