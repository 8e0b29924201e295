/*
 * Wraps FDA service calls in cold flows. Each returned Flow sends its request only when collected,
 * emits the single result, and sends the request again on every new collection. Service errors
 * propagate to the collector.
 */
package com.raltalin.ondemand.repository.remote.fda

import com.raltalin.ondemand.model.fda.catalogue.ItemCollection
import com.raltalin.ondemand.model.fda.catalogue.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.java.KoinJavaComponent

class CatalogueRepository {

    private val fdaService: FDAService by KoinJavaComponent.inject(FDAService::class.java)

    fun getCollection(slug: String): Flow<ItemCollection> {
        return flow {
            emit(fdaService.getCollections(slug))
        }
    }

    /**
     * The cursor defaults to an empty string and is passed to the service unchanged.
     */
    fun getMoreCollection(slug: String, cursor: String = ""): Flow<ItemCollection> {
        return flow {
            emit(fdaService.getMoreCollections(slug, cursor))
        }
    }

    fun getPages(slug: String): Flow<Page> {
        return flow {
            emit(fdaService.getPages(slug))
        }
    }
}
