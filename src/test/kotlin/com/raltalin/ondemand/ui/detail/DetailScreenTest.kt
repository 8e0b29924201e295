package com.raltalin.ondemand.ui.detail

import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.launchMain
import com.raltalin.ondemand.screenText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Detail (J5): one JVM per class, so the share (J10) has its own class. */
@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aSeriesLinkOpensItsDetailWithSeasonsAndEpisodes() {
        launchMain(SERIES_LINK).onActivity { activity ->
            val text = screenText(activity.window.decorView)
            assertTrue(text.toString(), "Harbour Lights" in text)
            assertTrue(text.toString(), "Season 1" in text && "Season 2" in text)
            assertTrue(text.toString(), text.any { "The Keeper" in it } && text.any { "Low Tide" in it })
        }
    }
}

/** A series of the data file, as the app links it. */
const val SERIES_LINK = "ondemand://ondemand/tv_series/harbour-lights"
