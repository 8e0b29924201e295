/*
 * Builds an about screen with a toolbar that has an up button and no title, a version label, and
 * tappable labels. The privacy and terms labels open in-app web pages, one label opens an opt-out
 * screen, another opens an external site, and the last shows bundled open-source notices in a
 * dialog. Every handler is registered once in onCreate but reads configuration only when tapped,
 * so it sees the configuration current at tap time.
 */
package com.raltalin.ondemand.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.raltalin.ondemand.android.base.BaseActivity
import com.raltalin.ondemand.android.support.WebViewActivity
import com.raltalin.ondemand.common.analytics.AnalyticsManager
import com.raltalin.ondemand.common.analytics.Event
import com.raltalin.ondemand.common.analytics.Page
import com.raltalin.ondemand.common.analytics.PageReferrer
import com.raltalin.ondemand.common.com.sbs.ondemand.common.util.Helper
import com.raltalin.ondemand.common.util.Logger
import com.raltalin.ondemand.configuration.ConfigurationManager
import java.io.IOException
import java.util.Locale

class AboutActivity : BaseActivity() {

    companion object {
        /**
         * An explicit intent with no extras is enough, since onCreate reads nothing from its
         * intent.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, AboutActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_about)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Version
        val lblVersion = findViewById<TextView>(R.id.lbl_version)
        // Formatting uses the default locale, so the build number's digits follow the device
        // locale.
        lblVersion!!.text = String.format(Locale.getDefault(), "App: %s (%d)", "v3.4.8", 10852)

        // Privacy
        findViewById<TextView>(R.id.lbl_privacy)!!.setOnClickListener {
            // Falls back to an empty string when the configuration or its pages are absent, and
            // that empty URL is still passed on.
            var privacyUrl = ConfigurationManager.configuration?.pages?.privacy ?: ""
            var language = Locale.getDefault().language

            // The comparison is on language code only, so a device set to zh_TW also reports "zh",
            // equal to SIMPLIFIED_CHINESE.language, and gets the same fixed page.
            if (language == "ar") {
                privacyUrl = "https://www.broadcaster.example/explainer/sys-lkhswsy"
            } else if (language == Locale.SIMPLIFIED_CHINESE.language) {
                privacyUrl = "https://www.broadcaster.example/explainer/yin-si-zheng-ce"
            }

            val title = getString(R.string.privacy)
            val intent = WebViewActivity.newIntent(this, title, privacyUrl)
            startActivity(intent)

            // Only the privacy tap is tracked, as a menu-item navigation whose referrer names the
            // same page.
            AnalyticsManager.trackPage(Page.PRIVACY_POLICY.title, Event.NavigationType.MENU_ITEM_CLICKED, PageReferrer(Page.PRIVACY_POLICY.title, null, null, null, null))
        }

        // Terms
        findViewById<TextView>(R.id.lbl_terms)!!.setOnClickListener {
            // Uses the same empty-string fallback as privacy but has no language override.
            val termsUrl = ConfigurationManager.configuration?.pages?.terms ?: ""
            val title = getString(R.string.terms_and_conditions)
            val intent = WebViewActivity.newIntent(this, title, termsUrl)
            startActivity(intent)
        }

        // Nielsen Opt Out
        findViewById<TextView>(R.id.lbl_nielsen)!!.setOnClickListener {
            val intent = NielsenOptOutActivity.newIntent(this)
            startActivity(intent)
        }

        // Developer website
        findViewById<TextView>(R.id.lbl_stripysock)!!.setOnClickListener {
            // The implicit view intent is resolved by whichever installed app handles this URL,
            // outside this app.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("http://app-developer.example")
            startActivity(intent)
        }

        // Open Source Details
        findViewById<TextView>(R.id.lbl_opensource)!!.setOnClickListener {
            // If opening the asset throws an IOException, only a log line is written and no dialog
            // appears.
            try {
                val stream = assets.open("opensource.txt")
                val text = Helper.convertStreamToString(stream)
                // The whole file's text becomes the dialog message, and the close button only
                // dismisses it.
                AlertDialog.Builder(this)
                        .setTitle(getString(R.string.open_source_details))
                        .setMessage(text)
                        .setPositiveButton(getString(R.string.close)) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
            } catch (e: IOException) {
                Logger.e("Could not open text file: " + e.message)
            }
        }

    }

}
