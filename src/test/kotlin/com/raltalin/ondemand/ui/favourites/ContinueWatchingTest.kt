package com.raltalin.ondemand.ui.favourites

import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.clickOn
import com.raltalin.ondemand.longClickOn
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.signIn
import com.raltalin.ondemand.startApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Continue watching on the favourites tab and its context menu (J9), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ContinueWatchingTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun markingAnEpisodeWatchedTakesItOffContinueWatching() {
        signIn("viewer@example.org", "password123")
        startApp().onActivity { main ->
            val screen = main.window.decorView
            // ten minutes of The Keeper, as the player reports them
            main.progressProvider.postProgress("100002", 600) { }
            settle(2)
            clickOn(screen, "Favourites")
            settle(3)
            assertTrue(screenText(screen).contains("Continue Watching"))

            longClickOn(screen, "Item options")
            clickOn(screen, "Mark as watched")
            settle(3)
            assertFalse(screenText(screen).contains("Continue Watching"))
        }
    }
}
