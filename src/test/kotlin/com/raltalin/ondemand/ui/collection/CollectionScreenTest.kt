package com.raltalin.ondemand.ui.collection

import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.launchMain
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.scrollToEnd
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Collections (J4). */
@RunWith(RobolectricTestRunner::class)
class CollectionScreenTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aCollectionLoadsItsSecondPageAtTheEnd() {
        // popular-movies holds 7 movies, the backend pages by 6
        launchMain("ondemand://ondemand/collections/popular-movies").onActivity { activity ->
            val screen = activity.window.decorView
            assertTrue(screenText(screen).toString(), "Popular Movies" in screenText(screen))
            scrollToEnd(screen)
            assertTrue(screenText(screen).toString(), "A Winter in Lyon" in screenText(screen))
        }
    }
}
