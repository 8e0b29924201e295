package com.raltalin.ondemand.ui.favourites

import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.clickOn
import com.raltalin.ondemand.clickOnTab
import com.raltalin.ondemand.longClickOn
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.signIn
import com.raltalin.ondemand.startApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Continue watching on the favourites tab and its context menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContinueWatchingTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun markingAnEpisodeWatchedTakesItOffContinueWatching() {
        signIn("viewer@example.org", "password123")
        startApp().onActivity { main ->
            val screen = main.window.decorView
            // data.json: the viewer is part way through Low Tide and Paper Moons; a card's options each
            fun continueWatching() = screenText(screen).count { it == "[Item options]" }
            clickOnTab(screen, "Favourites")
            settle(3)
            assertEquals(2, continueWatching())

            longClickOn(screen, "Item options")
            clickOn(screen, "Mark as watched")
            settle(3)
            assertEquals(1, continueWatching())
        }
    }
}
