package com.raltalin.ondemand.odplayer

import com.google.android.exoplayer2.Player.STATE_READY
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.playbackState
import com.raltalin.ondemand.runUntil
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.signIn
import com.raltalin.ondemand.startPlayer
import com.raltalin.ondemand.ui.navigation.Player
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The next-episode offer of on-demand playback, autoplay on as the app starts. One
 * signed-in play a class: VideoStreamService keeps the AppStorage, and so the token, of the first
 * Koin in the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class NextEpisodeTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun atTheCreditsTheNextEpisodeIsOfferedAndPlaysWhenTheCountdownEnds() {
        signIn()
        lateinit var activity: BaseVideoStreamActivity
        val player = startPlayer(Player.routeFromArgs("100002", resumeSeconds = 3085)).onActivity { activity = it }

        assertTrue(runUntil(60) { screenText(activity.window.decorView).any { it.startsWith("Play next") } })
        assertTrue(runUntil { activity.intent.getStringExtra("videoId") == "100003" && player.playbackState == STATE_READY })
    }
}
