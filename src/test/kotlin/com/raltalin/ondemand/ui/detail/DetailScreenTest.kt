/*
 * Robolectric tests of the detail screens, each started from the app's entry point or a deep link.
 * They cover a home tile leading to a series with its seasons and episodes, a movie listing a
 * suggestion, an unknown series falling back to the error view, and sharing. The share test
 * follows the whole path: the chooser intent and its SEND payload, then a choice delivered through
 * the app's own pending broadcast, then the analytics event that choice produced.
 */
package com.raltalin.ondemand.ui.detail

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import com.adobe.marketing.mobile.Edge
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.clickOn
import com.raltalin.ondemand.linkIntent
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.startApp
import com.raltalin.ondemand.ui.ShareBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A series' detail and its share, on a screen tall enough for the whole page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class DetailScreenTest {

    @get:Rule
    val backend = BackendRule()

    private val series = linkIntent("ondemand://ondemand/tv_series/harbour-lights")

    @Test
    fun aHomeTileOpensItsSeriesDetailWithSeasonsAndEpisodes() {
        startApp().onActivity { activity ->
            clickOn(activity.window.decorView, "Harbour Lights")
            settle(4)
            val text = screenText(activity.window.decorView)
            assertTrue(text.toString(), "Harbour Lights" in text)
            assertTrue(text.toString(), "Season 1" in text && "Season 2" in text)
            // Episode titles are matched as substrings of screen strings, unlike the exact element
            // matches above, so a row whose text holds more than the bare title still counts.
            assertTrue(text.toString(), text.any { "The Keeper" in it } && text.any { "Low Tide" in it })
        }
    }

    @Test
    fun aMovieShowsWhatTheRecommendationsServiceSuggests() {
        startApp(linkIntent("ondemand://ondemand/movies/signal-lost")).onActivity { activity ->
            val text = screenText(activity.window.decorView)
            // the other thriller of the data file, from the recommendations (RecsAPIService)
            assertTrue(text.toString(), "Signal Lost" in text && "[Midnight Train]" in text)
        }
    }

    @Test
    fun aSeriesTheCatalogueLacksShowsTheErrorView() {
        startApp(linkIntent("ondemand://ondemand/tv_series/no-such-series")).onActivity { activity ->
            assertTrue(screenText(activity.window.decorView).contains("[error image]"))
        }
    }

    @Test
    fun shareSendsTheLinkAndRecordsTheChosenApp() {
        startApp(series).onActivity { activity ->
            clickOn(activity.window.decorView, "Share")
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The shared content is the SEND intent wrapped in the chooser's EXTRA_INTENT, and the
            // !! turns a missing payload into an immediate failure.
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("https://www.video-service.example/catalog/tv_series/harbour-lights", send.getStringExtra(Intent.EXTRA_TEXT))

            // the user picks an app in the chooser: it reports the choice through the app's pending
            // broadcast (Robolectric hands the chooser no IntentSender of it)
            val picked = Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.twitter.android", "Composer"))
            // Only the component is set, because Android does not compare extras when it matches
            // an existing PendingIntent.
            val report = Intent(activity, ShareBroadcastReceiver::class.java)
            // With FLAG_NO_CREATE, getBroadcast returns null instead of creating a PendingIntent
            // unless one with this component and request code 551 already exists. The !! therefore
            // fails the test if the app never registered that broadcast.
            PendingIntent.getBroadcast(activity, 551, report, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!.send(activity, 0, picked)
        }
        settle(1)
        val shares = Edge.getSentEvents().map { it.xdmSchema.toString() }.filter { "socialShareClick_start" in it }
        assertTrue(shares.toString(), shares.any { "twitter" in it })
    }
}
