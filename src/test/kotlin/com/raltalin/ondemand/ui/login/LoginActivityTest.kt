/*
 * Robolectric tests of what sign-in leaves in stored state. A full sign-in is checked through what
 * the Koin-provided AppStorage and FavouriteManager hold afterwards. A cancelled sign-in form is
 * checked to finish the activity and leave no token.
 */
package com.raltalin.ondemand.ui.login

import android.app.Activity
import androidx.test.core.app.ActivityScenario
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.repository.FavouriteManager
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The `login` route's screen: hands over to the sign-in form and takes its token back. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * This is a getter, so each read asks Koin again rather than keeping an instance from before
     * the test signs in.
     */
    private val storage get() = get<AppStorage>(AppStorage::class.java)

    @Test
    fun signingInStoresTheTokenExchangesItAndFetchesTheMembersData() {
        signIn("viewer@example.org", "password123")

        assertTrue(storage.token!!.isNotEmpty())
        // This checks only the JWT shape of the API token, three dot-separated parts, and not its
        // content.
        assertEquals(3, storage.apiToken!!.split('.').size)
        assertNotNull(storage.janrainID)
        assertTrue(get<FavouriteManager>(FavouriteManager::class.java).allFavouriteList.value.programsFda.isNotEmpty())
    }

    @Test
    fun closingTheSignInFormLeavesTheUserSignedOut() {
        val scenario = ActivityScenario.launch(LoginActivity::class.java)
        scenario.onActivity {
            val form = shadowOf(it).nextStartedActivityForResult.intent
            // The cancel comes back as a RESULT_CANCELED result for the exact intent that was
            // started, so the activity handles it as if the user closed the form.
            shadowOf(it).receiveResult(form, Activity.RESULT_CANCELED, null)
            assertTrue(it.isFinishing)
        }
        settle(1)
        assertNull(storage.token)
    }
}
