/*
 * Robolectric UI tests that open the app through deep links and check the text shown on screen.
 * One scrolls a collection to its end to reach an item that only a second page can supply. The
 * other types longer and longer queries into the explore screen and checks the prompt, the match
 * count and the empty result in turn. JUnit applies the BackendRule around each test.
 */
package com.raltalin.ondemand.ui.collection

import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.advance
import com.raltalin.ondemand.linkIntent
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.scrollToEnd
import com.raltalin.ondemand.startApp
import com.raltalin.ondemand.typeInto
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Collections, explore and search. */
@RunWith(RobolectricTestRunner::class)
class CollectionScreenTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aCollectionLoadsItsSecondPageAtTheEnd() {
        // popular-movies holds 7 movies, the backend pages by 6
        startApp(linkIntent("ondemand://ondemand/collections/popular-movies")).onActivity { activity ->
            val screen = activity.window.decorView
            // The title check first proves the collection screen opened. Each assertion's message
            // is the whole screen text, so a failure shows what was on screen instead.
            assertTrue(screenText(screen).toString(), "Popular Movies" in screenText(screen))
            scrollToEnd(screen)
            // the seventh, only on the second page; tiles name their item in their image's description
            assertTrue(screenText(screen).toString(), "[A Winter in Lyon]" in screenText(screen))
        }
    }

    @Test
    fun searchWaitsForThreeCharactersThenFindsTwoItemsByAWordAndNoneByAnother() {
        startApp(linkIntent("ondemand://ondemand/explore")).onActivity { activity ->
            val screen = activity.window.decorView
            // two characters are not searched
            typeInto(screen, "si")
            advance(2)
            assertTrue(screenText(screen).toString(), "Continue typing to see results." in screenText(screen))

            typeInto(screen, "signal")
            advance(2)
            val found = screenText(screen)
            // The count "(2)" and both titles must appear together, so a third match, shown as
            // "(3)", or a missing title fails the test.
            assertTrue(found.toString(), "(2)" in found && "Signal Fire" in found && "Signal Lost" in found)

            typeInto(screen, "zeppelin")
            advance(2)
            assertTrue(screenText(screen).toString(), "No matches found." in screenText(screen))
        }
    }
}
