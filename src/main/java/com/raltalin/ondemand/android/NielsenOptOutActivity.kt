/*
 * Shows a web page from the tracker SDK where the user opts out of or back into measurement, and
 * passes the choice back to that SDK. The screen is built only when the shared SDK instance exists
 * and returns an opt-out page URL. A WebViewClient catches special URLs from that page: the two
 * choice URLs go to the SDK, and the close URL ends the activity.
 */
package com.raltalin.ondemand.android

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar

import com.raltalin.ondemand.android.base.BaseActivity
import com.raltalin.ondemand.common.analytics.NielsenTracker

class NielsenOptOutActivity : BaseActivity() {

    companion object {
        /**
         * These are matched by exact string equality, so a choice URL with any extra path or query
         * is loaded as a normal page instead.
         */
        private const val NIELSEN_URL_OPT_OUT = "nielsenappsdk://1"
        private const val NIELSEN_URL_OPT_IN = "nielsenappsdk://0"
        private const val NIELSEN_CLOSE = "nielsen://close"
        fun newIntent(context: Context) = Intent(context, NielsenOptOutActivity::class.java)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there is no SDK instance, no content view is set and the activity shows an empty
        // screen.
        val appSdk = NielsenTracker.mAppSdk
        if (appSdk != null) {

            setContentView(R.layout.activity_nielsen_opt_out)
            setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
            if (supportActionBar != null) {
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            }

            // If this is null, the toolbar layout is shown but no page is loaded.
            val url = appSdk.userOptOutURLString()
            if (url != null) {
                findViewById<WebView>(R.id.web_view)?.settings?.javaScriptEnabled = true
                findViewById<WebView>(R.id.web_view)?.settings?.builtInZoomControls = true
                findViewById<WebView>(R.id.web_view)?.settings?.displayZoomControls = false
                findViewById<WebView>(R.id.web_view)?.settings?.loadWithOverviewMode = true
                findViewById<WebView>(R.id.web_view)?.settings?.useWideViewPort = true
                findViewById<WebView>(R.id.web_view)?.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        // The opt-in/opt-out page reports the user's choice through these SDK URLs
                        if (NIELSEN_URL_OPT_OUT == url || NIELSEN_URL_OPT_IN == url) {
                            appSdk.userOptOut(url)
                            return true
                        }

                        // The close URL only finishes the activity. It still falls through to
                        // return false, like every other URL, which leaves loading to the WebView.
                        if (NIELSEN_CLOSE == url) {
                            finish()
                        }

                        return false
                    }
                }
                // A plain chrome client lets the page's JavaScript dialogs and progress events be
                // handled.
                findViewById<WebView>(R.id.web_view)?.webChromeClient = WebChromeClient()
                findViewById<WebView>(R.id.web_view)?.loadUrl(url)
            }
        }

    }
}
