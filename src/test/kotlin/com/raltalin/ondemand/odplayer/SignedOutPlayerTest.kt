package com.raltalin.ondemand.odplayer

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.login.LoginActivity
import com.raltalin.ondemand.odplayer.ui.PlayerErrorActivity
import com.raltalin.ondemand.runUntil
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.startPlayer
import com.raltalin.ondemand.ui.navigation.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Playing signed out. A class of its own: VideoStreamService keeps the AppStorage, and
 * so the token, of the first Koin in the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class SignedOutPlayerTest {

    @get:Rule
    val backend = BackendRule()

    private lateinit var activity: BaseVideoStreamActivity

    /** Starts the player for [videoId] and gives the intent of the activity it starts next, once it has. */
    private fun nextActivityFrom(videoId: String): Intent {
        startPlayer(Player.routeFromArgs(videoId)).onActivity { activity = it }
        assertTrue(runUntil { shadowOf(activity).peekNextStartedActivity() != null })
        assertTrue(activity.player == null)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aSignedOutPlayOfAProtectedItemLeadsToSignIn() {
        assertEquals(LoginActivity::class.java.name, nextActivityFrom("100026").component!!.className)
    }

    @Test
    fun leavingThatSignInClosesThePlayer() {
        val signIn = nextActivityFrom("100026")
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aVideoTheBackendDoesNotKnowOpensThePlayerErrorScreenNotSignIn() {
        val error = nextActivityFrom("999999")
        assertEquals(PlayerErrorActivity::class.java.name, error.component!!.className)
        // the screen shows the error's title
        ActivityScenario.launch<PlayerErrorActivity>(error).onActivity {
            settle(1)
            assertTrue(screenText(it.window.decorView).toString(), error.getStringExtra("error_title") in screenText(it.window.decorView))
        }
    }
}
