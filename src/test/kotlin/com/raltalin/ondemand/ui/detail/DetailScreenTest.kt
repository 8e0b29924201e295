package com.raltalin.ondemand.ui.detail

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import com.adobe.marketing.mobile.Edge
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.clickOn
import com.raltalin.ondemand.linkIntent
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A series' detail (J5) and its share (J10). */
@RunWith(RobolectricTestRunner::class)
class DetailScreenTest {

    @get:Rule
    val backend = BackendRule()

    private val series = linkIntent("ondemand://ondemand/tv_series/harbour-lights")

    @Test
    fun aSeriesLinkOpensItsDetailWithSeasonsAndEpisodes() {
        startApp(series).onActivity { activity ->
            val text = screenText(activity.window.decorView)
            assertTrue(text.toString(), "Harbour Lights" in text)
            assertTrue(text.toString(), "Season 1" in text && "Season 2" in text)
            assertTrue(text.toString(), text.any { "The Keeper" in it } && text.any { "Low Tide" in it })
        }
    }

    @Test
    fun shareSendsTheLinkAndRecordsTheChosenApp() {
        startApp(series).onActivity { activity ->
            clickOn(activity.window.decorView, "Share")
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("https://www.video-service.example/catalog/tv_series/harbour-lights", send.getStringExtra(Intent.EXTRA_TEXT))

            // the user picks an app in the chooser: it reports the choice to ShareBroadcastReceiver
            val picked = Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.twitter.android", "Composer"))
            chooser.getParcelableExtra<IntentSender>(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER)!!.sendIntent(activity, 0, picked, null, null)
        }
        settle(1)
        val shares = Edge.getSentEvents().map { it.xdmSchema.toString() }.filter { "socialShareClick_start" in it }
        assertTrue(shares.toString(), shares.any { "twitter" in it })
    }
}
