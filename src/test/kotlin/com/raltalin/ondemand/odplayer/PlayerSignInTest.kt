package com.raltalin.ondemand.odplayer

import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.login.LoginActivity
import com.raltalin.ondemand.runUntil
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
 * Playing signed out (job J11). A class of its own: VideoStreamService keeps the AppStorage, and
 * so the token, of the first Koin in the JVM.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerSignInTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aSignedOutPlayOfAProtectedItemLeadsToSignIn() {
        lateinit var activity: BaseVideoStreamActivity
        startPlayer(Player.routeFromArgs("100026", isMovie = true)).onActivity { activity = it }

        assertTrue(runUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val signIn = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(LoginActivity::class.java.name, signIn.component!!.className)
        assertTrue(activity.player == null)
    }
}
