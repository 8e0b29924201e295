package com.raltalin.ondemand.repository.remote.fda

import backend.Backend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogueRepositoryTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = Backend.start(443)
    }

    @After
    fun tearDown() {
        backend.stop()
        stopKoin()
    }

    @Test
    fun fetchesTheHomePageFromTheServer() = runBlocking {
        val page = GlobalContext.get().get<CatalogueRepository>().getPages("home").first()

        assertEquals("Home", page.title)
        assertEquals(
            listOf("featured", "continue-watching", "new-series", "favourites", "popular-movies", "news-and-sport", "clips"),
            page.sections.map { it.slug }
        )
    }
}
