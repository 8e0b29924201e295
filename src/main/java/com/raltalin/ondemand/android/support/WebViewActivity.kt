/*
 * Loads the URL from its intent in a WebView with JavaScript on. The toolbar shows the title from
 * the intent, and its up arrow goes back through BaseActivity. newIntent builds the intent with
 * both extras.
 */
package com.raltalin.ondemand.android.support

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar

import com.raltalin.ondemand.android.R
import com.raltalin.ondemand.android.base.BaseActivity

/**
 * Shows a web page under a toolbar with its title; links open inside the page.
 */
class WebViewActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // A missing title extra leaves the toolbar title null.
        supportActionBar?.title = intent.getStringExtra(EXTRA_TITLE)

        val webView = findViewById<WebView>(R.id.web_view)!!
        webView.settings.javaScriptEnabled = true
        // With a plain WebViewClient set, links load in this WebView instead of being handed to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_URL = "url"

        fun newIntent(context: Context, title: String, url: String): Intent =
            Intent(context, WebViewActivity::class.java)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url)
    }
}
