package com.raltalin.ondemand.android

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.R
import com.raltalin.ondemand.android.detail_view.DetailActivity
import com.raltalin.ondemand.android.onboarding.OnboardingActivity
import com.raltalin.ondemand.common.util.PreferencesHelper
import com.raltalin.ondemand.configuration.ConfigurationManager
import com.raltalin.ondemand.login.LoginActivity
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The older generation's View screens, each started by an intent as the host starts it. */
@RunWith(RobolectricTestRunner::class)
class OldScreensTest {

    private val app = ApplicationProvider.getApplicationContext<SBSApplication>()

    @get:Rule
    val backend = BackendRule()

    /** The application loaded the configuration before the backend was up; it loads it again. */
    @Before
    fun loadConfiguration() {
        app.loadConfiguration()
        repeat(10) { if (ConfigurationManager.configuration == null) settle(1) }
    }

    private fun textOf(activity: Activity) = screenText(activity.window.decorView)

    @Test
    fun aboutShowsTheVersionAndOpensTheNielsenOptOutPage() {
        ActivityScenario.launch(AboutActivity::class.java).onActivity {
            assertTrue(textOf(it).contains("App: v3.4.8 (10852)"))
            it.findViewById<TextView>(R.id.lbl_nielsen)!!.performClick()
            assertEquals(NielsenOptOutActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
        }
        ActivityScenario.launch(NielsenOptOutActivity::class.java).onActivity {
            assertTrue(!it.isFinishing)
            assertTrue(it.findViewById<Toolbar>(R.id.toolbar) != null)
        }
    }

    @Test
    fun onboardingPagesThroughToSignInAndFinishesOnSkip() {
        val scenario = ActivityScenario.launchActivityForResult(OnboardingActivity::class.java)
        scenario.onActivity {
            repeat(2) { _ -> it.findViewById<Button>(R.id.btn_next)!!.performClick() }
            settle(1)
            it.findViewById<Button>(R.id.btn_sign_in)!!.performClick()
            assertEquals(LoginActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
            it.findViewById<Button>(R.id.btn_skip)!!.performClick()
        }
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
    }

    @Test
    fun searchFindsAProgramme() {
        val scenario = ActivityScenario.launch<SearchActivity>(SearchActivity.newIntent(app, "harbour", "manual"))
        settle(3)
        scenario.onActivity { assertTrue(textOf(it).toString(), textOf(it).contains("Harbour Lights")) }
    }

    @Test
    fun detailShowsAProgramme() {
        val scenario = ActivityScenario.launch<DetailActivity>(DetailActivity.newIntent(app, "harbour-lights", "search"))
        settle(3)
        scenario.onActivity { assertTrue(textOf(it).toString(), textOf(it).contains("HARBOUR LIGHTS")) }
    }

    @Test
    fun detailAsksASignedOutViewerToSignInBeforeKeepingAFavourite() {
        val scenario = ActivityScenario.launch<DetailActivity>(DetailActivity.newIntent(app, "harbour-lights", "search"))
        settle(3)
        scenario.onActivity { it.findViewById<ImageButton>(R.id.btn_favourites)!!.performClick() }
        settle(1)
        assertTrue(screenText(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.error_login_fav)))
    }

    @Test
    fun settingsShowTheMembersPreferencesAndKeepTheCastingChoice() {
        // What the merged manifest's FirebaseInitProvider does on a device
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("A" + "0".repeat(38)).setProjectId("ondemand").build())
        // A sign-in as the older generation keeps it: the session token in the preferences
        val client = app.netComponent.apiClient()
        val token = client.attemptTraditionalLogin("viewer@example.org", "password123").blockingGet().userState!!.sessionToken!!
        client.login(token)
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        PreferencesHelper.setToken(preferences, token)

        val scenario = ActivityScenario.launch(UserSettingsActivity::class.java)
        settle(2)
        scenario.onActivity {
            assertTrue(it.findViewById<Switch>(R.id.switch_advertising)!!.isChecked)
            it.findViewById<Switch>(R.id.hiQualityCasting)!!.performClick()
        }
        settle(3)
        assertTrue(PreferencesHelper.getLowQualityCasting(preferences))
    }
}
