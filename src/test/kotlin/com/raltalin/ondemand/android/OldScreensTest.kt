package com.raltalin.ondemand.android

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.R
import com.raltalin.ondemand.android.onboarding.OnboardingActivity
import com.raltalin.ondemand.login.LoginActivity
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older generation's View screens, each started by an intent as the host starts it. */
@RunWith(RobolectricTestRunner::class)
class OldScreensTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aboutShowsTheVersionAndOpensTheNielsenOptOutPage() {
        ActivityScenario.launch(AboutActivity::class.java).onActivity {
            assertTrue(screenText(it.window.decorView).contains("App: v3.4.8 (10852)"))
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
}
