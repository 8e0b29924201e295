/*
 * Feeds the messaging service a data message and checks the notification it posts. The check
 * covers the channel, the target activity and the link carried in the PendingIntent. It then
 * starts MainActivity with that intent and reads the screen the link leads to, reached while
 * signed out.
 */
package com.raltalin.ondemand.push

import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.startApp
import com.raltalin.ondemand.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push: a message with a link becomes a notification that opens the link's screen. */
@RunWith(RobolectricTestRunner::class)
class SBSFirebaseMessagingServiceTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aMessagesNotificationOpensItsLinkInMainActivity() {
        // The link travels in the sbs_ondemand_url data key.
        val link = "sbsondemand://ondemand/favourites"
        Robolectric.setupService(SBSFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("sbs_ondemand_url", link).build())

        val manager = ApplicationProvider.getApplicationContext<Application>().getSystemService(NotificationManager::class.java)
        // single fails the test if zero notifications or more than one were posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("sbs", notification.channelId)
        // savedIntent is the intent that Robolectric recorded inside the PendingIntent.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(link, intent.dataString)

        // a link in a new task makes the nav host start the task anew, as Android then does
        startApp(intent).close()
        // After the first scenario closes, the activity the application context started next is
        // launched and its screen is read.
        startApp(shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity).onActivity {
            val screen = screenText(it.window.decorView)
            assertTrue("$screen", screen.contains("Sign in to add to Favourites"))
        }
    }
}
