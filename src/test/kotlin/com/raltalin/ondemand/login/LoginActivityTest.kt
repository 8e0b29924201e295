/*
 * Checks LoginActivity's outcomes for a set of accounts and buttons. Every test opens the form
 * through signIn with the login intent. Tests pass empty strings when they only need the form
 * open. Results are read from the scenario's result, the shadow's queue of started activities, the
 * error on a field or the latest dialog. Where the form starts another activity, the test launches
 * or answers it by hand and passes the result back with receiveResult.
 */
package com.raltalin.ondemand.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.CommonStatusCodes
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.signInForm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Passes the two strings to signInForm and returns its scenario. signInForm comes from the
     * test package.
     */
    private fun signIn(email: String, password: String): ActivityScenario<LoginActivity> =
        signInForm(LoginActivity.loginIntent(ApplicationProvider.getApplicationContext()), email, password)

    @Test
    fun signsInWithEmailAndPasswordAndHandsBackTheAccessToken() {
        // Reading result here expects the form to have finished with the token.
        val result = signIn("viewer@example.org", "password123").result

        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultData.getStringExtra(LoginActivity.EXTRA_ACCESS_TOKEN)!!.isNotEmpty())
        // the email's SHA-256 for analytics keeps its leading zeros: 64 hex digits
        assertEquals("005fc202e81ff0de9e654f77a9444d44fa2cac9de7caef43f6bbde1215921dee",
            KoinJavaComponent.get<AppStorage>(AppStorage::class.java).hashedEmail)
    }

    @Test
    fun aWrongPasswordKeepsTheFormOpenAndSaysTheDetailsAreWrong() {
        // A rejected password leaves the form open and puts the error on the password field, not
        // on the email field.
        signIn("viewer@example.org", "wrong-password").onActivity {
            assertTrue(!it.isFinishing)
            assertEquals(it.getString(R.string.invalid_details), it.findViewById<SBSInputField>(R.id.txt_password)!!.error.toString())
        }
    }

    @Test
    fun theFacebookButtonStartsFacebooksSignInWhoseCancelTheFormTakes() {
        signIn("", "").onActivity {
            it.findViewById<View>(R.id.btn_facebook)!!.performClick()
            // The Facebook button starts FacebookActivity for a result.
            val facebook = shadowOf(it).nextStartedActivityForResult.intent
            assertEquals(FacebookActivity::class.java.name, facebook.component!!.className)
            // A cancel with no data keeps the form open and hides the progress overlay again.
            shadowOf(it).receiveResult(facebook, Activity.RESULT_CANCELED, null)
            assertFalse(it.isFinishing)
            assertEquals(View.GONE, it.findViewById<View>(R.id.progress_overlay)!!.visibility)
        }
    }

    @Test
    fun theGoogleButtonStartsGoogleSignInWhoseFailureTheFormShows() {
        val form = signIn("", "")
        lateinit var google: Intent
        form.onActivity {
            it.findViewById<View>(R.id.btn_google)!!.performClick()
            google = shadowOf(it).nextStartedActivityForResult.intent
        }
        // The Google intent is launched as its own scenario, typed only as Activity, so its result
        // can be forwarded.
        val hub = ActivityScenario.launchActivityForResult<Activity>(google)
        // no Google Play services here: the account picker it asks for never answers
        hub.onActivity { shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null) }
        settle(1)
        form.onActivity {
            // The hub's code and data go back to the form under the original google intent, which
            // matches the form's pending request.
            shadowOf(it).receiveResult(google, hub.result.resultCode, hub.result.resultData)
            assertEquals(View.GONE, it.findViewById<View>(R.id.progress_overlay)!!.visibility)
            // The form shows Google's status string for INTERNAL_ERROR on the password field.
            assertEquals(GoogleSignInStatusCodes.getStatusCodeString(CommonStatusCodes.INTERNAL_ERROR), it.findViewById<SBSInputField>(R.id.txt_password)!!.error.toString())
        }
    }

    @Test
    fun aBirthYearTheBackendRefusesOnProfileCompletionShowsTheErrorDialog() {
        lateinit var intent: Intent
        // For newcomer, signing in starts ProfileUpdateActivity for a result instead of finishing
        // the form.
        signIn("newcomer@example.org", "password123").onActivity { intent = shadowOf(it).nextStartedActivityForResult.intent }
        val update = ActivityScenario.launchActivityForResult<ProfileUpdateActivity>(intent)
        update.onActivity {
            // 1850 is the year the backend refuses.
            it.findViewById<SBSInputField>(R.id.txt_birth_year)!!.setText("1850")
            it.findViewById<TextView>(R.id.txt_gender)!!.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { list -> list.performItemClick(list, 0, 0) }
        }
        settle(1)
        update.onActivity { it.findViewById<Button>(R.id.btn_next)!!.performClick() }
        settle(3)
        update.onActivity {
            // The error text is read from the platform's android.R.id.message in the latest
            // dialog.
            val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
            assertEquals(it.getString(R.string.error_try_again), message)
        }
    }

    @Test
    fun anEmptyEmailFieldKeepsSignInDisabled() {
        // With the email empty and a password set, the login button stays disabled and the form
        // stays open.
        signIn("", "password123").onActivity {
            assertFalse(it.findViewById<Button>(R.id.btn_login)!!.isEnabled)
            assertFalse(it.isFinishing)
        }
    }

    @Test
    fun anUnverifiedAccountIsSentToVerifyIt() {
        signIn("pending@example.org", "password123").onActivity {
            // A pending account's sign-in starts VerifyActivity for a result.
            assertEquals(VerifyActivity::class.java.name, shadowOf(it).nextStartedActivityForResult.intent.component!!.className)
        }
    }

    /**
     * Opens the reset screen from the action button inside the password field, types the email and
     * presses reset. It returns that screen's scenario.
     */
    private fun forgotPassword(email: String): ActivityScenario<ForgotPasswordActivity> {
        lateinit var started: Intent
        signIn("", "").onActivity {
            it.findViewById<SBSInputField>(R.id.txt_password)!!.findViewById<View>(R.id.btn_action)!!.performClick()
            // The reset screen is read from nextStartedActivity and launched as a plain scenario.
            started = shadowOf(it).nextStartedActivity
        }
        val scenario = ActivityScenario.launch<ForgotPasswordActivity>(started)
        scenario.onActivity {
            it.findViewById<SBSInputField>(R.id.txt_email)!!.setText(email)
            it.findViewById<Button>(R.id.btn_reset_password)!!.performClick()
        }
        settle(2)
        return scenario
    }

    @Test
    fun forgotPasswordFromTheFormSendsTheResetEmail() {
        forgotPassword("viewer@example.org").onActivity {
            // On success the second layout shows with the email in its heading.
            assertEquals(View.VISIBLE, it.findViewById<View>(R.id.layout_second)!!.visibility)
            assertTrue(it.findViewById<TextView>(R.id.lbl_second_layout_heading)!!.text.contains("viewer@example.org"))
        }
    }

    @Test
    fun forgotPasswordForAnUnknownEmailSaysSoOnTheField() {
        forgotPassword("nobody@example.org").onActivity {
            // An unknown email keeps the second layout gone and puts unknown_user, formatted with
            // the email, on the email field.
            assertEquals(View.GONE, it.findViewById<View>(R.id.layout_second)!!.visibility)
            assertEquals(it.getString(R.string.unknown_user, "nobody@example.org"), it.findViewById<SBSInputField>(R.id.txt_email)!!.error.toString())
        }
    }
}
