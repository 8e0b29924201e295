package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.BackendRule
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
 * The end card of on-demand playback. One signed-in play a class: VideoStreamService
 * keeps the AppStorage, and so the token, of the first Koin in the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class EndCardTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun atTheCreditsOfAMovieTheEndCardRecommendsTheClosestOther() {
        signIn()
        lateinit var activity: BaseVideoStreamActivity
        startPlayer(Player.routeFromArgs("100026", isMovie = true, resumeSeconds = 6685)).onActivity { activity = it }

        assertTrue(runUntil(60) { "A Winter in Lyon" in screenText(activity.window.decorView) })
    }
}
