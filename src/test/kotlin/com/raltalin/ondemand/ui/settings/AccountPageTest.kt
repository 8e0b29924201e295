/*
 * Robolectric test of the account drawer across a sign-in. It opens the drawer and checks that
 * "Sign in" starts the login activity, then signs in through the helper instead of that activity.
 * On the same scenario it then checks that the drawer is still open with the member's greeting.
 * Finally it checks that signing out clears both stored tokens and the favourites and brings back
 * the signed-out drawer.
 */
package com.raltalin.ondemand.ui.settings

import androidx.compose.material.DrawerValue
import com.raltalin.ondemand.BackendRule
import com.raltalin.ondemand.clickOn
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.openAccountDrawer
import com.raltalin.ondemand.repository.FavouriteManager
import com.raltalin.ondemand.screenText
import com.raltalin.ondemand.signIn
import com.raltalin.ondemand.startApp
import com.raltalin.ondemand.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The account drawer: the member's profile from the session service, and sign out. One test
 * per class: the app keeps Koin objects in statics.
 */
@RunWith(RobolectricTestRunner::class)
class AccountPageTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signingInFromTheAccountDrawerShowsTheMembersProfileThereAndSignsOut() {
        // Storage is looked up once, before the app starts, so the later null checks rely on Koin
        // handing out this same instance afterwards.
        val storage = get<AppStorage>(AppStorage::class.java)
        val app = startApp()
        app.onActivity { main ->
            openAccountDrawer(main.window.decorView)
            clickOn(main.window.decorView, "Sign in")
            // Only the class of the started intent is checked; Robolectric records the login
            // activity but does not run it.
            assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        signIn("viewer@example.org", "password123")
        app.onActivity { main ->
            val screen = main.window.decorView
            // The drawer state is read from the view model as its target value, so a drawer that
            // is still opening counts as open.
            assertEquals(DrawerValue.Open, main.appViewModel.navState.value.drawerState.drawerState.targetValue)
            assertTrue(screenText(screen).contains("Hi Vera"))

            clickOn(screen, "Sign out")
            assertNull(storage.token)
            assertNull(storage.apiToken)
            assertTrue(get<FavouriteManager>(FavouriteManager::class.java).allFavouriteList.value.programsFda.isEmpty())
            assertFalse(screenText(screen).contains("Sign out"))
            assertTrue(screenText(screen).contains("Sign in or create a free account"))
        }
    }
}
