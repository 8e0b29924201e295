package com.raltalin.ondemand.ui.explore

import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.advance
import com.raltalin.ondemand.launchMain
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.typeInto
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Explore and search (J6). */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun searchFindsTwoItemsByAWordAndNoneByAnother() {
        launchMain("ondemand://ondemand/explore").onActivity { activity ->
            val screen = activity.window.decorView
            typeInto(screen, "signal")
            advance(2)
            val found = screenText(screen)
            assertTrue(found.toString(), "(2)" in found && "Signal Fire" in found && "Signal Lost" in found)

            typeInto(screen, "zeppelin")
            advance(2)
            assertTrue(screenText(screen).toString(), "No matches found." in screenText(screen))
        }
    }
}
