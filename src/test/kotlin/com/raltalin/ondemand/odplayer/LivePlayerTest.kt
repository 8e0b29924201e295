package com.raltalin.ondemand.odplayer

import com.google.android.exoplayer2.Player.STATE_READY
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.playbackState
import com.raltalin.ondemand.runUntil
import com.raltalin.ondemand.signIn
import com.raltalin.ondemand.startPlayer
import com.raltalin.ondemand.ui.navigation.Player
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Live playback. A class of its own: VideoStreamService keeps the AppStorage, and so the
 * token, of the first Koin in the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class LivePlayerTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aLiveStreamStartsAtTheLiveEdge() {
        signIn()
        val player = startPlayer(Player.routeFromArgs("100034", isLive = true))

        assertTrue(runUntil { player.playbackState == STATE_READY })
        player.onActivity {
            assertTrue(it.player!!.live)
            assertTrue(it.player!!.player!!.isCurrentMediaItemLive)
        }
    }
}
