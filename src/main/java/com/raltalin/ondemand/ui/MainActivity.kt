package com.raltalin.ondemand.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.raltalin.ondemand.analytics.AnalyticsManager
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.repository.FavouritesProvider
import com.raltalin.ondemand.repository.ProgressProvider
import com.raltalin.ondemand.ui.settings.SettingsViewModel
import kotlinx.coroutines.launch

/**
 * The launcher and deep-link host: keeps the splash screen up while AppViewModel loads, then shows
 * the Compose app. Links that open it, or reach it later, set the header's deep-link state; the
 * nav host routes them (newIntentListenerEffect).
 */
class MainActivity : ComponentActivity() {

    val appViewModel: AppViewModel by ViewModelLazy(
        AppViewModel::class, MainActivityStore2(this), MainActivityFactory1(this), MainActivityExtras3(null, this)
    )

    val settingsViewModel: SettingsViewModel by ViewModelLazy(
        SettingsViewModel::class, MainActivityStore5(this), MainActivityFactory4(this), MainActivityExtras6(null, this)
    )

    val progressProvider: ProgressProvider by lazy(ProgressManagerInject(this, null, null))
    val favouritesProvider: FavouritesProvider by lazy(FavouriteManagerInject(this, null, null))
    val analyticsManager: AnalyticsManager by lazy(AnalyticsManagerInject(this, null, null))

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen().setKeepOnScreenCondition(SplashKeepOnScreenCondition(this))
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // One launch for the rating prompt's conditions; a recreated activity is not a launch.
        if (savedInstanceState == null) AppRating.Builder.appStorage.increment(AppStorage::launchCount)

        setContent { MainActivityContent() }

        lifecycleScope.launch { handleDeepLink(intent?.data) }
        // The member's data is fetched at start and again when sign-in sets a token.
        settingsViewModel.token.observe(this) { lifecycleScope.launch { updateMemberDataIfTokenPresent() } }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        lifecycleScope.launch { handleDeepLink(intent.data) }
    }

    /**
     * True when the app was opened on a page by a link: the header then shows the logo and no
     * back button until a page has loaded.
     */
    fun updateViewModelWithBackButtonValue(isDeeplink: Boolean) {
        appViewModel.checkDeepLink(isDeeplink)
    }
}
