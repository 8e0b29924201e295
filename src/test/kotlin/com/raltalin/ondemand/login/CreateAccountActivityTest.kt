/*
 * Drives account creation across three screens and then verification. LoginActivity is started
 * with its create-account intent and starts CreateAccountActivity for a result. The test fills
 * that activity's pages and presses Next after each one, until it starts VerifyActivity. The code
 * the backend holds for the email is opened as a link, and the user signs in on the verify screen.
 * Each result is then handed up by hand with receiveResult, from verify to create and from create
 * to login. The last two tests open VerifyActivity directly for an account still pending and check
 * the dialog that each of its buttons leads to.
 */
package com.raltalin.ondemand.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.startContentProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Create account from the sign-in screen, then verify it through the emailed link and sign in; the verify screen's sign-in and resend. */
@RunWith(RobolectricTestRunner::class)
class CreateAccountActivityTest {

    /**
     * The rule's backend property is asked for the verification codes that these tests compare and
     * use.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * The !! makes a missing field fail the test with an exception rather than skip the input
     * without notice.
     */
    private fun field(activity: Activity, id: Int, text: String) = activity.findViewById<SBSInputField>(id)!!.setText(text)

    /**
     * Each page of the create flow is advanced through the same btn_next id.
     */
    private fun next(activity: Activity) = activity.findViewById<Button>(R.id.btn_next)!!.performClick()

    /** Starts the activity [from] started for a result. */
    private fun <A : Activity> started(from: ActivityScenario<*>): Pair<Intent, ActivityScenario<A>> {
        // The variable is lateinit because only the onActivity lambda assigns it, and the return
        // below reads it after that lambda has run.
        lateinit var intent: Intent
        // Reading nextStartedActivityForResult takes the entry off the shadow's queue, so each
        // call to started sees the activity started after the one taken last.
        from.onActivity { intent = shadowOf(it).nextStartedActivityForResult.intent }
        // The intent is returned alongside the scenario because receiveResult later needs that
        // same intent to route the child's result back to its caller.
        return intent to ActivityScenario.launchActivityForResult(intent)
    }

    @Test
    fun createsAnAccountVerifiesItByTheLinkAndSignsIn() {
        startContentProviders()
        // The test launches for a result so that login.result can be read at the end.
        val login = ActivityScenario.launchActivityForResult<LoginActivity>(
            LoginActivity.createAccountIntent(ApplicationProvider.getApplicationContext()))
        // createIntent is kept so that create's result can be handed to login at the end of the
        // test.
        val (createIntent, create) = started<CreateAccountActivity>(login)
        create.onActivity { field(it, R.id.txt_first_name, "Nia"); field(it, R.id.txt_last_name, "Newman") }
        settle(1)
        create.onActivity { next(it) }
        settle(1)
        create.onActivity {
            field(it, R.id.txt_email, "nia@example.org"); field(it, R.id.txt_password, "password456"); field(it, R.id.txt_display_name, "nia")
        }
        settle(2)
        create.onActivity { next(it) }
        settle(1)
        create.onActivity {
            field(it, R.id.txt_birth_year, "1995")
            // Clicking the gender field opens an AlertDialog, and clicking position 0 of its list
            // picks the first option.
            it.findViewById<TextView>(R.id.txt_gender)!!.performClick()
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.let { list: ListView -> list.performItemClick(list, 0, 0) }
        }
        settle(1)
        create.onActivity { next(it) }
        settle(2)
        // verifyIntent is the request that create made, and it is used later to pass verify's
        // result back to create.
        val (verifyIntent, verify) = started<VerifyActivity>(create)

        // The !! fails the test if the backend holds no code for this email after the account is
        // created.
        val code = backend.backend.verificationCode("nia@example.org")!!
        // setPackage limits the ACTION_VIEW link to this app's own package. This scenario is
        // separate from the verify screen started for a result.
        ActivityScenario.launch<VerifyActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.broadcaster.example/account/verify?verification_code=$code"))
            .setPackage(ApplicationProvider.getApplicationContext<android.content.Context>().packageName))
        settle(2)
        // The OK button of the dialog that the link's handling leaves is pressed before going back
        // to the first verify screen.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_ok)!!.performClick()
        // Sign-in is pressed on the verify screen started for a result, so that screen's result is
        // the one passed back.
        verify.onActivity { it.findViewById<Button>(R.id.btn_signin)!!.performClick() }
        settle(3)
        // Create receives verify's result before create's own result is read in the next line.
        create.onActivity { shadowOf(it).receiveResult(verifyIntent, verify.result.resultCode, verify.result.resultData) }
        login.onActivity { shadowOf(it).receiveResult(createIntent, create.result.resultCode, create.result.resultData) }

        assertEquals(Activity.RESULT_OK, login.result.resultCode)
        assertTrue(login.result.resultData.getStringExtra(LoginActivity.EXTRA_ACCESS_TOKEN)!!.isNotEmpty())
        // The extra's key is written out as a string literal here rather than read from a constant
        // on LoginActivity.
        assertTrue(login.result.resultData.getBooleanExtra("createAccountSuccess", false))
    }

    /**
     * Opens VerifyActivity directly for the pending account, presses the given button and returns
     * the activity so the test can check it and its resources.
     */
    private fun verifyScreen(press: Int): VerifyActivity {
        lateinit var shown: VerifyActivity
        ActivityScenario.launch<VerifyActivity>(VerifyActivity.newIntent(ApplicationProvider.getApplicationContext(), "pending@example.org", "password123"))
            .onActivity { shown = it; it.findViewById<Button>(press)!!.performClick() }
        settle(2)
        return shown
    }

    /**
     * The title is looked up by appcompat's alertTitle id, so the latest dialog must be an
     * appcompat alert that has a title.
     */
    private fun dialogTitle() = ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    @Test
    fun signingInBeforeVerifyingSaysTheAccountIsNotValidated() {
        val verify = verifyScreen(R.id.btn_signin)
        assertEquals(verify.getString(R.string.your_account_has_not_been_validated), dialogTitle())
        // The screen stays open after the not-validated dialog.
        assertTrue(!verify.isFinishing)
    }

    @Test
    fun resendingSendsANewVerificationCode() {
        // before may be null. The comparison still passes as long as a code exists after the
        // resend.
        val before = backend.backend.verificationCode("pending@example.org")
        val verify = verifyScreen(R.id.btn_resend)
        assertEquals(verify.getString(R.string.done), dialogTitle())
        assertTrue(before != backend.backend.verificationCode("pending@example.org"))
    }
}
