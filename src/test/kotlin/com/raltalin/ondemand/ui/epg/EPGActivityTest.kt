/*
 * Robolectric tests of the guide screen, which is driven by hand through the activity lifecycle.
 * The first test walks the pager's channel pages and checks each page's current and next programme
 * against the schedules in the companion object, then taps play while signed out. The second stops
 * the server before the activity starts and expects the failure toast. Choreographer frames are
 * paused in both tests, so only the explicit advance calls move the screen on.
 */
package com.raltalin.ondemand.ui.epg

import android.view.View
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.advance
import com.raltalin.ondemand.ui.channel.ChannelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

/** The TV guide: a page per channel of the data file, each with its programmes. */
@RunWith(RobolectricTestRunner::class)
class EPGActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun theGuideShowsEachChannelsProgrammesAndSignedOutPlayAsksToSignIn() {
        // the loading indicator animates without end
        ShadowChoreographer.setPaused(true)
        // started as ActivityScenario would, less the window focus that waits on a frame
        val epg = Robolectric.buildActivity(EPGActivity::class.java).create().start().postCreate(null).resume().visible().get()
        advance(6)
        // The helper selects a pager position and then finds the page's fragment by "f" plus the
        // position, the default tag of ViewPager2's FragmentStateAdapter. If no fragment has that
        // tag, the cast of null fails.
        fun page(position: Int): ChannelFragment {
            epg.binding.pager.currentItem = position
            advance(3)
            return epg.supportFragmentManager.findFragmentByTag("f$position") as ChannelFragment
        }
        // forEachIndexed pairs position 0 with ONE and position 1 with TWO, so the list order must
        // follow the pager's channel order.
        listOf(ONE, TWO).forEachIndexed { position, schedule ->
            val binding = page(position).binding
            // Only membership in the schedule is checked, so any of the channel's programmes may
            // be the one shown.
            assertTrue("${binding.programTitle.text}", binding.programTitle.text.toString() in schedule)
            assertTrue("${binding.upNextTitleFirst.text}", binding.upNextTitleFirst.text.toString() in schedule)
        }

        page(0).binding.playIcon.performClick()
        advance(1)
        assertEquals(View.VISIBLE, epg.binding.signInErrorView.visibility)
        assertTrue(screenText(epg.binding.signInErrorView).contains("Sign in to watch"))
    }

    @Test
    fun aGuideThatCannotBeFetchedSaysSo() {
        // The server inside the rule is stopped before the activity is built, so every request the
        // guide sends to it fails.
        backend.backend.stop()
        ShadowChoreographer.setPaused(true)
        Robolectric.buildActivity(EPGActivity::class.java).create().start().postCreate(null).resume().visible().get()
        advance(6)
        assertEquals("The guide could not be shown. Please try again later.", ShadowToast.getTextOfLatestToast())
    }

    private companion object {
        // the channels' schedules in data.json
        val ONE = listOf("The Keeper", "Spin Cycle", "The Long Road North", "Salt and Smoke", "Tuesday Edition", "Signal Lost", "Cider")
        val TWO = listOf("Tidepools", "Round 1", "Paper Moons", "New Year Concert", "Robot Garden", "Seabird Cities")
    }
}
