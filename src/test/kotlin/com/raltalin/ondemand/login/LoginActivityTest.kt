package com.raltalin.ondemand.login

import android.app.Activity
import android.widget.Button
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.signInForm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule
    val backend = BackendRule()

    private fun signIn(email: String, password: String): ActivityScenario<LoginActivity> =
        signInForm(LoginActivity.loginIntent(ApplicationProvider.getApplicationContext()), email, password)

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

    @Test
    fun anEmptyEmailFieldKeepsSignInDisabled() {
        signIn("", "password123").onActivity {
            assertFalse(it.findViewById<Button>(R.id.btn_login)!!.isEnabled)
            assertFalse(it.isFinishing)
        }
    }
}
