package com.raltalin.ondemand.odplayer

import androidx.lifecycle.Lifecycle
import com.adobe.marketing.mobile.Edge
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player.STATE_READY
import com.google.android.exoplayer2.util.MimeTypes
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.model.v3api.VideoStreamProvider
import com.raltalin.ondemand.playbackState
import com.raltalin.ondemand.runUntil
import com.raltalin.ondemand.signIn
import com.raltalin.ondemand.startPlayer
import com.raltalin.ondemand.ui.navigation.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * On-demand playback, signed in. One signed-in play a class: VideoStreamService keeps
 * the AppStorage, and so the token, of the first Koin in the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun playsTheServedStreamFromTheResumePositionAndRecordsProgressOnPause() {
        signIn()
        val player = startPlayer(Player.routeFromArgs("100026", isMovie = true, resumeSeconds = 30))

        assertTrue(runUntil { player.playbackState == STATE_READY })
        player.onActivity {
            assertEquals(MimeTypes.AUDIO_AAC, (it.player!!.player!!.wrappedPlayer as ExoPlayer).audioFormat?.sampleMimeType)
            // the ad stream was asked for first; the IMA stand-in's ad error fell back to the content
            assertTrue(it.viewModel.priorityStreamProvider.value is VideoStreamProvider.GoogleDAIProvider)
        }
        player.moveToState(Lifecycle.State.STARTED)

        assertTrue(runUntil(10) { backend.backend.progressSeconds("viewer@example.org", "100026") != null })
        assertTrue(backend.backend.progressSeconds("viewer@example.org", "100026") in 30..39)
        // one set of listeners: the content the failed ad stream fell back to replaced the ad stream's
        assertEquals(1, Edge.getSentEvents().count { it.xdmSchema["eventType"] == "videoPause" })
    }
}
