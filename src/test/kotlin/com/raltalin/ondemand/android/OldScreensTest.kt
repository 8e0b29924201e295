/*
 * Drives the older View-based screens one at a time under Robolectric against the backend served
 * by BackendRule. Each screen is launched from the kind of intent its caller builds. Views are
 * found by id and clicked, and the intents they start are read back from the shadow's queue of
 * started activities. Results from child activities are handed back with receiveResult. Sign-in
 * goes through signInForm, which fills and submits the login form and returns its result;
 * signInFromTheHeart reuses that path for detail screens.
 */
package com.raltalin.ondemand.android

import android.app.Activity
import android.app.SearchableInfo
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.R
import com.raltalin.ondemand.android.detail_view.DetailActivity
import com.raltalin.ondemand.android.onboarding.OnboardingActivity
import com.raltalin.ondemand.android.support.WebViewActivity
import com.raltalin.ondemand.android.video.LiveStreamHolderActivity
import com.raltalin.ondemand.common.PreferencesStorage
import com.raltalin.ondemand.common.analytics.NielsenTracker
import com.raltalin.ondemand.common.util.PreferencesHelper
import com.raltalin.ondemand.login.LoginActivity
import com.raltalin.ondemand.odplayer.BaseVideoStreamActivity
import com.raltalin.ondemand.playbackState
import com.raltalin.ondemand.runUntil
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.signInForm
import com.raltalin.ondemand.startContentProviders
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.xmlpull.v1.XmlPullParser

/** The older generation's View screens, each started by an intent as the host starts it. */
@RunWith(RobolectricTestRunner::class)
class OldScreensTest {

    /**
     * The application named in the manifest, cast to SBSApplication; tests use its netComponent
     * and preferences.
     */
    private val app = ApplicationProvider.getApplicationContext<SBSApplication>()

    @get:Rule
    val backend = BackendRule()

    /**
     * The window's texts and bracketed content descriptions, gathered by screenText.
     */
    private fun textOf(activity: Activity) = screenText(activity.window.decorView)

    @Test
    fun aboutShowsTheVersionAndOpensTheNielsenOptOutPage() {
        ActivityScenario.launch(AboutActivity::class.java).onActivity {
            // contains matches one whole line, so the label must equal this text exactly.
            assertTrue(textOf(it).contains("App: v3.4.8 (10852)"))
            it.findViewById<TextView>(R.id.lbl_nielsen)!!.performClick()
            // nextStartedActivity takes the intent out of the queue, so each start can be read
            // only once.
            assertEquals(NielsenOptOutActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
        }
        ActivityScenario.launch(NielsenOptOutActivity::class.java).onActivity {
            assertTrue(!it.isFinishing)
            // With the SDK present, the whole screen's text is only the app name.
            assertEquals(listOf(app.getString(R.string.app_name)), textOf(it))
        }
        // opened before the measurement SDK is made, it opens empty
        ReflectionHelpers.setStaticField(NielsenTracker::class.java, "mAppSdk", null)
        // With the static field cleared, the activity sees no SDK and must still not finish on
        // start.
        ActivityScenario.launch(NielsenOptOutActivity::class.java).onActivity { assertTrue(!it.isFinishing) }
    }

    @Test
    fun aboutOpensThePrivacyPageAndTheOpenSourceDetails() {
        ActivityScenario.launch(AboutActivity::class.java).onActivity {
            it.findViewById<TextView>(R.id.lbl_privacy)!!.performClick()
            it.findViewById<TextView>(R.id.lbl_opensource)!!.performClick()
            // The open-source tap shows a dialog, and some line of its window's text must mention
            // retrofit.
            assertTrue(screenText(ShadowDialog.getLatestDialog().window!!.decorView).any { line -> "retrofit" in line })
            ActivityScenario.launch<WebViewActivity>(shadowOf(it).nextStartedActivity).onActivity { page ->
                val url = shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
                // The loaded URL is fetched over the network, so the check is on what the server
                // returns for that address.
                assertTrue(URL(url).readText().contains("<h1>Privacy</h1>"))
            }
        }
    }

    @Test
    fun onboardingPagesThroughToSignInAndFinishesOnSkip() {
        val scenario = ActivityScenario.launchActivityForResult(OnboardingActivity::class.java)
        scenario.onActivity {
            // Next is tapped twice before the sign-in button is looked up and tapped.
            repeat(2) { _ -> it.findViewById<Button>(R.id.btn_next)!!.performClick() }
            settle(1)
            it.findViewById<Button>(R.id.btn_sign_in)!!.performClick()
            assertEquals(LoginActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
            // Skip must end the activity; its result code is read once the scenario holds a
            // result.
            it.findViewById<Button>(R.id.btn_skip)!!.performClick()
        }
        assertEquals(Activity.RESULT_CANCELED, scenario.result.resultCode)
    }

    @Test
    fun searchSuggestsAndFindsWhatIsTyped() {
        lateinit var submitted: Intent
        ActivityScenario.launch(SearchActivity::class.java).onActivity {
            val search = searchView(it.window.decorView)!!
            // What the platform's search service gives on a device: the manifest's searchable meta-data
            val xml = it.packageManager.getActivityInfo(it.componentName, PackageManager.GET_META_DATA).loadXmlMetaData(it.packageManager, "android.app.searchable")
            search.setSearchableInfo(ReflectionHelpers.callStaticMethod(SearchableInfo::class.java, "getActivityMetaData",
                ClassParameter.from(Context::class.java, it), ClassParameter.from(XmlPullParser::class.java, xml), ClassParameter.from(ComponentName::class.java, it.componentName)))
            // false only sets the text, which makes the view query suggestions without submitting.
            search.setQuery("harb", false)
            settle(2)
            val suggestions = search.suggestionsAdapter.cursor
            // Column 1 of the suggestion cursor is read as the title, and any one matching row
            // passes.
            assertTrue((0 until suggestions.count).any { row -> suggestions.moveToPosition(row) && suggestions.getString(1) == "Harbour Lights" })
            // true submits the query, which queues a search intent instead of handling it in
            // place.
            search.setQuery("harbour", true)
            submitted = shadowOf(it).nextStartedActivity
        }
        val scenario = ActivityScenario.launch<SearchActivity>(submitted)
        settle(3)
        // The screen text is the failure message, so a miss shows what was actually on screen.
        scenario.onActivity { assertTrue(textOf(it).toString(), textOf(it).contains("Harbour Lights")) }
        // the Programs tab's items in a layout the results list knows
        assertTrue(ShadowLog.getLogs().none { it.msg.startsWith("Unknown item type") })
    }

    @Test
    fun detailListsAProgrammesEpisodesAndPlaysOne() {
        // newIntent takes the programme's slug and, as second argument, here "search".
        val scenario = ActivityScenario.launch<DetailActivity>(DetailActivity.newIntent(app, "harbour-lights", "search"))
        settle(3)
        scenario.onActivity {
            // All three texts must be present: the upper-case title, an episode name and its
            // running time.
            assertTrue(textOf(it).toString(), textOf(it).containsAll(listOf("HARBOUR LIGHTS", "The Keeper", "52m")))
            // The first play button found inside the episode list.
            val episode = it.findViewById<RecyclerView>(R.id.recycler_view)!!.findViewById<View>(R.id.play_button)!!
            episode.performClick()
            // The started intent carries the episode's id in its videoId extra.
            assertEquals("100002", shadowOf(it).nextStartedActivity.getStringExtra("videoId"))
        }
    }

    @Test
    fun detailByNumericIdShowsTheVideoOrAnEpisodesSeries() {
        // Each id is paired with the title its detail must show; one numeric id opens a video and
        // the other a series.
        for ((id, title) in listOf("100026" to "THE LONG ROAD NORTH", "100003" to "HARBOUR LIGHTS")) {
            val scenario = ActivityScenario.launch<DetailActivity>(DetailActivity.newIntent(app, id, "search"))
            settle(3)
            scenario.onActivity { assertTrue(textOf(it).toString(), textOf(it).contains(title)) }
        }
        // getLatestDialog stays null only if no dialog at all appeared for either id.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun aLiveProgrammeGoesThroughTheHolderToTheLivePlayer() {
        val scenario = ActivityScenario.launch<DetailActivity>(DetailActivity.newIntent(app, "live-city-marathon", "search"))
        settle(3)
        lateinit var holder: Intent
        scenario.onActivity {
            // For a live programme, the play tap starts the holder activity.
            it.findViewById<ImageButton>(R.id.btn_play)!!.performClick()
            holder = shadowOf(it).nextStartedActivity
        }
        ActivityScenario.launch<LiveStreamHolderActivity>(holder)
        settle(1)
        // The holder's next start is read from the application's shadow; a missing LiveStream
        // extra reads as false and fails.
        assertTrue(shadowOf(app).nextStartedActivity.getBooleanExtra("LiveStream", false))
    }

    @Test
    fun aFavouriteProgrammeKeepsARedHeart() {
        val scenario = signInFromTheHeart("harbour-lights")
        scenario.onActivity {
            // createdFromResId gives the resource the button's drawable came from, so the heart
            // must be heart_red after sign-in.
            assertEquals(R.drawable.heart_red, shadowOf(it.findViewById<ImageButton>(R.id.btn_favourites)!!.drawable).createdFromResId)
        }
    }

    @Test
    fun aSignInOnTheOlderDetailCountsForThePlayer() {
        val scenario = signInFromTheHeart("the-long-road-north")
        lateinit var player: Intent
        scenario.onActivity {
            it.findViewById<ImageButton>(R.id.btn_play)!!.performClick()
            // After sign-in, the play tap yields the player's intent.
            player = shadowOf(it).nextStartedActivity
        }
        val playing = ActivityScenario.launch<BaseVideoStreamActivity>(player)
        // A null state means no ExoPlayer yet; any state within ten seconds passes.
        assertTrue(runUntil(10) { playing.playbackState != null })
    }

    /** The detail of [slug], its heart tapped signed out, and the sign-in it asks for made. */
    private fun signInFromTheHeart(slug: String): ActivityScenario<DetailActivity> {
        val scenario = ActivityScenario.launch<DetailActivity>(DetailActivity.newIntent(app, slug, "search"))
        settle(3)
        // Signed out, the heart tap shows an AlertDialog whose positive button leads to sign-in.
        scenario.onActivity { it.findViewById<ImageButton>(R.id.btn_favourites)!!.performClick() }
        settle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        lateinit var form: Intent
        // The form was started for a result, so its intent is taken and run through signInForm.
        scenario.onActivity { form = shadowOf(it).nextStartedActivityForResult.intent }
        val result = signInForm(form, "viewer@example.org", "password123").result
        // The form's result is handed back to the detail, as the platform does when the form
        // returns.
        scenario.onActivity { shadowOf(it).receiveResult(form, result.resultCode, result.resultData) }
        settle(3)
        return scenario
    }

    /**
     * Depth-first walk of the view tree; the first SearchView found is returned, or null if there
     * is none.
     */
    private fun searchView(view: View): SearchView? = view as? SearchView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { searchView(group.getChildAt(it)) } }

    @Test
    fun settingsShowTheMembersPreferencesAndKeepTheCastingChoice() {
        startContentProviders()
        // A sign-in as the older generation keeps it: the session token in the preferences
        val client = app.netComponent.apiClient()
        // The client signs in directly, and blockingGet waits for the Rx call before the session
        // token is read.
        val token = client.attemptTraditionalLogin("viewer@example.org", "password123").blockingGet().userState!!.sessionToken!!
        client.login(token)
        val preferences = app.getSharedPreferences(PreferencesStorage.pref_file, Context.MODE_PRIVATE)
        // The token is both given to the client and stored in the preference file the settings
        // screen reads.
        PreferencesHelper.setToken(preferences, token)

        val scenario = ActivityScenario.launch(UserSettingsActivity::class.java)
        settle(2)
        scenario.onActivity {
            // A signed-in member's advertising switch must show as checked.
            assertTrue(it.findViewById<Switch>(R.id.switch_advertising)!!.isChecked)
            it.findViewById<Switch>(R.id.hiQualityCasting)!!.performClick()
        }
        settle(3)
        // Tapping the high-quality casting switch must store low-quality casting as true in that
        // same file.
        assertTrue(PreferencesHelper.getLowQualityCasting(preferences))
    }
}
