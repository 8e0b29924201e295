package com.raltalin.ondemand.login

import android.app.Activity
import android.widget.Button
import androidx.test.core.app.ActivityScenario
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.facebook.internal.FacebookInitProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun setUp() {
        // Android creates the manifest's providers at process start; Robolectric only on request
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.raltalin.ondemand.FacebookInitProvider")
    }

    private fun signIn(email: String, password: String): ActivityScenario<LoginActivity> {
        val scenario = ActivityScenario.launchActivityForResult(LoginActivity::class.java)
        scenario.onActivity {
            it.findViewById<SBSInputField>(R.id.txt_email)!!.setText(email)
            it.findViewById<SBSInputField>(R.id.txt_password)!!.setText(password)
            it.findViewById<Button>(R.id.btn_login)!!.performClick()
        }
        settle(4)
        return scenario
    }

    @Test
    fun signsInWithEmailAndPasswordAndHandsBackTheAccessToken() {
        val result = signIn("viewer@example.org", "password123").result

        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultData.getStringExtra(LoginActivity.EXTRA_ACCESS_TOKEN)!!.isNotEmpty())
    }

    @Test
    fun aWrongPasswordKeepsTheFormOpen() {
        signIn("viewer@example.org", "wrong-password").onActivity {
            assertTrue(!it.isFinishing)
        }
    }
}
