package com.raltalin.ondemand.login

import android.app.Activity
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.submitLogin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signsInWithEmailAndPasswordAndHandsBackTheAccessToken() {
        val result = submitLogin("viewer@example.org", "password123").result

        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultData.getStringExtra(LoginActivity.EXTRA_ACCESS_TOKEN)!!.isNotEmpty())
    }

    @Test
    fun aWrongPasswordKeepsTheFormOpen() {
        submitLogin("viewer@example.org", "wrong-password").onActivity {
            assertTrue(!it.isFinishing)
        }
    }
}
