package com.raltalin.ondemand.ui.favourites

import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.clickOn
import com.raltalin.ondemand.clickOnTab
import com.raltalin.ondemand.longClickOn
import com.raltalin.ondemand.repository.FavouriteItemType
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.signIn
import com.raltalin.ondemand.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The favourites tab: signed out it asks to sign in; signed in it lists the favourites the
 * backend stand-in keeps for the user. One test per class: the app keeps Koin objects in statics.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signedInTheTabListsTheFavouritesAddedLessThoseRemoved() {
        startApp().use { scenario ->
            scenario.onActivity {
                clickOnTab(it.window.decorView, "Favourites")
                assertTrue(screenText(it.window.decorView).contains("Sign in to add to Favourites"))
            }
        }
        // an account with no favourites of its own
        signIn("starter@example.org", "password123")
        startApp().onActivity { main ->
            val screen = main.window.decorView
            // what the hero's, the detail's and the context menu's heart call (NavigationActions.onToggleFavouriteAction)
            main.favouritesProvider.toggleItemFavourite(QUIET_ORCHARD, FavouriteItemType.PROGRAM, "")
            main.favouritesProvider.toggleItemFavourite(KITCHEN_ATLAS, FavouriteItemType.PROGRAM, "")
            settle(2)
            clickOnTab(screen, "Favourites")
            settle(3)
            // a card's picture is named after its programme
            val cards = { screenText(screen).filter { it in setOf("[The Quiet Orchard]", "[Kitchen Atlas]") }.toSet() }
            assertEquals(setOf("[The Quiet Orchard]", "[Kitchen Atlas]"), cards())
            // the header's toggle groups them under a heading of their kind, and back
            val series = { screenText(screen).count { it == "Series" } }
            val flat = series()
            clickOn(screen, "ungrouped")
            assertEquals(screenText(screen).toString(), flat + 1, series())
            clickOn(screen, "grouped")

            longClickOn(screen, "The Quiet Orchard")
            clickOn(screen, "Remove from Favourites")
            settle(3)
            assertEquals(setOf("[Kitchen Atlas]"), cards())

            // the last one goes too, leaving none
            longClickOn(screen, "Kitchen Atlas")
            clickOn(screen, "Remove from Favourites")
            settle(3)
            assertEquals(emptySet<String>(), cards())
        }
    }

    private companion object {
        const val QUIET_ORCHARD = "6cdd1a57-c985-5bfd-8eb8-f1d04794c3a3"
        const val KITCHEN_ATLAS = "f2f5fd61-4f3e-54b2-9cfa-dc4cb826781b"
    }
}
