/*
 * Signs in, calls onNewToken on a service that Robolectric's setupService built, and checks that
 * the backend holds that token for the account.
 */
package com.raltalin.ondemand.push

import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.settle
import com.raltalin.ondemand.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Push: a new device token is registered with the signed-in account (member_preferences). */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aNewTokenIsRegisteredWithTheSignedInAccount() {
        signIn("viewer@example.org", "password123")
        // onNewToken is called directly rather than through Firebase.
        Robolectric.setupService(SBSFirebaseMessagingService::class.java).onNewToken("device-token-1")
        settle(2)

        // pushToken looks up by email, the same one used to sign in.
        assertEquals("device-token-1", backend.backend.pushToken("viewer@example.org"))
    }
}
