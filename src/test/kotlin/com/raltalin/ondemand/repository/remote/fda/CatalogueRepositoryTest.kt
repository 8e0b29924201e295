/*
 * Fetches the home page through CatalogueRepository from the Koin global context. It checks the
 * title and the order of the section slugs.
 */
package com.raltalin.ondemand.repository.remote.fda

import com.raltalin.ondemand.BackendRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogueRepositoryTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun fetchesTheHomePageFromTheServer() = runBlocking {
        // first takes only the first value that getPages emits.
        val page = GlobalContext.get().get<CatalogueRepository>().getPages("home").first()

        assertEquals("Home", page.title)
        // The list compares order too, so the sections have to come back in the data's order.
        assertEquals(
            listOf("featured", "continue-watching", "new-series", "favourites", "popular-movies", "news-and-sport", "clips"),
            page.sections.map { it.slug }
        )
    }
}
