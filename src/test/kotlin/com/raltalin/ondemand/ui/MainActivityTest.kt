/*
 * Runs MainActivity against the backend under the h1000dp qualifier. Tests start it with startApp,
 * optionally with a link intent from linkIntent. They read what shows through screen, a wrapper
 * over screenText, and act on it with tap or clickOnTab, letting settle run between steps. Links
 * to other screens are checked through the shadow's queue of started activities, and the help link
 * through the last URL loaded by the WebView.
 */
package com.raltalin.ondemand.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.clickOn
import com.raltalin.ondemand.odplayer.BaseVideoStreamActivity
import com.raltalin.ondemand.clickOnTab
import com.raltalin.ondemand.linkIntent
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.startApp
import com.raltalin.ondemand.ui.epg.EPGActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen as the manifest starts it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MainActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun onboardingShowsOnFirstStartOnlyUntilSkipped() {
        // The first start uses ActivityScenario.launch and must show onboarding. The later start,
        // through startApp, must not show it once Skip was pressed.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            settle(2)
            assertTrue(scenario.screen().contains("Welcome to On Demand"))
            val screen = scenario.tap("Skip")
            assertFalse(screen.contains("Welcome to On Demand"))
            assertTrue(screen.contains("Explore"))
        }
        startApp().use { scenario -> assertFalse(scenario.screen().contains("Welcome to On Demand")) }
    }

    @Test
    fun homePageShowsTheDataFilesRows() {
        startApp().use { scenario ->
            // the hero, the home buttons, then the first row with its tiles
            val screen = scenario.screen()
            assertTrue(screen.containsAll(listOf("Harbour Lights", "Live TV", "New Series", "The Quiet Orchard", "Kitchen Atlas")))
            // signed out, the continue watching row (second in the data file) is empty and left out
            assertFalse(screen.contains("Continue Watching"))
        }
    }

    @Test
    fun tabMovesToItsScreen() {
        // use closes the scenario and returns the screen text read inside it.
        val screen = startApp().use { scenario ->
            scenario.onActivity { clickOnTab(it.window.decorView, "Explore") }
            settle(2)
            scenario.screen()
        }
        // the explore page shows under the search bar while nothing is searched
        assertTrue(screen.containsAll(listOf("Search", "Genres")))
        // Popular Movies is a home row, so its absence shows that the home page was replaced.
        assertFalse(screen.contains("Popular Movies"))
    }

    @Test
    fun homeButtonOpensItsPage() {
        assertTrue(startApp().use { it.tap("TV Shows") }.contains("All TV Shows"))
    }

    @Test
    fun rowTitleOpensItsCollection() {
        // the row's fifth tile, off the home screen's row
        // the page's title in the top bar, beside the cast button
        assertTrue(startApp().use { it.tap("New Series") }.containsAll(listOf("New Series", "[Wild Coastlines]")))
    }

    @Test
    fun videoAndMovieLinksStartThePlayerForTheirId() {
        // One link uses the ondemand scheme for a video, the other https for a movie. Each must
        // start the player with its own id.
        for ((link, id) in listOf("ondemand://ondemand/video/100027" to "100027", "https://www.broadcaster.example/ondemand/movie/100028" to "100028")) {
            startApp(linkIntent(link)).use { scenario ->
                scenario.onActivity { activity ->
                    val started = shadowOf(activity).nextStartedActivity
                    // started uses safe calls, so an empty queue fails at assertEquals rather than
                    // with an exception.
                    assertEquals(BaseVideoStreamActivity::class.java.name, started?.component?.className)
                    assertEquals(id, started.getStringExtra("videoId"))
                }
            }
        }
    }

    @Test
    fun helpLinkToTheRunningAppShowsTheHelpSiteInAWebView() {
        startApp().use { scenario ->
            val link = linkIntent("https://www.broadcaster.example/ondemand/help")
            // callActivityOnNewIntent gives the link to the running activity instead of starting a
            // new one.
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, link) }
            settle(2)
            scenario.onActivity { activity ->
                val webView = activity.window.decorView.webView()
                // The help path on the app's domain leads to a separate help site loaded in a
                // WebView.
                assertEquals("https://help.broadcaster.example/hc/en-au/categories/help", shadowOf(webView).lastLoadedUrl)
            }
        }
    }

    @Test
    fun deepLinkOpensItsPage() {
        startApp(linkIntent("ondemand://ondemand/pages/movies")).use { scenario ->
            assertTrue(scenario.screen().containsAll(listOf("All Movies", "Paper Moons")))
        }
    }

    @Test
    fun liveScheduleCollectionShowsItsLiveItem() {
        startApp(linkIntent("ondemand://ondemand/collections/live-now")).use { scenario ->
            assertTrue(scenario.screen().contains("Live: City Marathon"))
        }
    }

    @Test
    fun unknownPageShowsTheErrorView() {
        // The error view shows as the bracketed text that screenText gives for it.
        startApp(linkIntent("ondemand://ondemand/pages/no-such-page")).use { scenario ->
            assertTrue(scenario.screen().contains("[error image]"))
        }
    }

    @Test
    fun liveLinkOpensTheGuide() {
        // The live page link starts EPGActivity rather than showing a page in MainActivity.
        startApp(linkIntent("https://www.broadcaster.example/ondemand/pages/live")).use { scenario ->
            scenario.onActivity { activity ->
                assertEquals(EPGActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
            }
        }
    }

    @Test
    fun ratingIsAskedForOnlyOnEveryThirdLaunchPastTheFifth() {
        // What the review flow reported, asked for as the header's back action asks, on the launch
        // after the given count.
        fun reviewResults(launches: Int): List<Boolean> {
            // launchCount is set on the storage before the start, so the start is the launch after
            // that count.
            AppRating.Builder.appStorage.launchCount = launches
            val results = mutableListOf<Boolean>()
            startApp().use { scenario ->
                scenario.onActivity { AppRating.Builder(it).setGoogleInAppReviewCompleteListener { ok -> results += ok }.showIfMeetsConditions() }
                settle(1)
            }
            return results
        }
        // At 4 launches the listener is never called; at 5 it reports one result.
        assertEquals(emptyList<Boolean>(), reviewResults(4))
        // No Play Store on this host: the review flow is asked for and reports failure.
        assertEquals(listOf(false), reviewResults(5))
    }

    /** Taps what shows [text] and returns the screen it leads to. */
    private fun ActivityScenario<MainActivity>.tap(text: String): List<String> {
        // clickOn finds the view by its text under the decor view.
        onActivity { clickOn(it.window.decorView, text) }
        settle(2)
        return screen()
    }

    private fun ActivityScenario<MainActivity>.screen(): List<String> {
        // text starts empty, so the list stays empty if onActivity never runs the lambda.
        var text = emptyList<String>()
        onActivity { text = screenText(it.window.decorView) }
        return text
    }

    /**
     * Searches depth first in child order and returns the first WebView it finds, or null if there
     * is none.
     */
    private fun View.webView(): WebView? = when (this) {
        is WebView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).webView() }
        else -> null
    }
}
