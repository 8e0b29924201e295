/*
 * Robolectric test that signs in, opens app settings from the account drawer and flips the
 * targeted-ads toggle. It then fetches the member's preferences again through MemberDataManager,
 * so the assertion reads what the server returned rather than the screen's own state.
 */
package com.raltalin.ondemand.ui.settings

import androidx.test.core.app.ActivityScenario
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.clickOn
import com.raltalin.ondemand.openAccountDrawer
import com.raltalin.ondemand.repository.MemberDataManager
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.signIn
import com.raltalin.ondemand.startApp
import com.raltalin.ondemand.ui.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * App settings, opened from the account drawer: a change is posted to the member's
 * preferences. One test per class: the app keeps Koin objects in statics.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun turningTargetedAdsOffPostsTheMembersPreferences() {
        signIn("viewer@example.org", "password123")
        // This is lateinit because the scenario is created inside the main activity's callback and
        // used after it returns.
        lateinit var settings: ActivityScenario<SettingsActivity>
        startApp().onActivity { main ->
            openAccountDrawer(main.window.decorView)
            clickOn(main.window.decorView, "App settings")
            // The intent the drawer item started is launched by hand, because Robolectric records
            // started activities without running them.
            settings = ActivityScenario.launch(shadowOf(main).nextStartedActivity)
        }
        settle(2)
        settings.onActivity {
            // The toggle is found by its label from string resources plus " toggle", so a change
            // to that string's wording still matches.
            clickOn(it.window.decorView, it.getString(R.string.sbs_may_improve_my_experience_with_relevant_video_advertising) + " toggle")
        }
        settle(2)

        // What the backend now holds, fetched again
        val members = get<MemberDataManager>(MemberDataManager::class.java)
        // runBlocking waits for the suspend call to finish before currentPreferences is read.
        runBlocking { members.requestPreferencesUpdate() }
        assertEquals(false, members.currentPreferences.value!!.targetAds)
    }
}
