/*
 * Shows a web page in a Compose layout by wrapping a platform WebView in AndroidView inside a
 * vertically scrolling column. The factory builds the view and loads the given URL, and each
 * update pass stores the instance in remembered state.
 */
package com.raltalin.ondemand.ui.webView

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun WebViewScreen(
    url: String,
    modifier: Modifier = Modifier
) {
    // Taken from composition because the factory lambda builds the WebView with it.
    val context = LocalContext.current
    // Holds the WebView instance across recompositions; it is null until the first update pass
    // runs.
    val webView = remember { mutableStateOf<WebView?>(null) }

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The factory runs when the view is first created; update runs after that and again on
        // recompositions.
        AndroidView(
            factory = {
                WebView(context).apply {
                    webViewClient = WebViewClient() // handle links inside web view
                    // The URL is loaded only here, once, when the factory creates the view.
                    loadUrl(url)
                }
            },
            update = { webViewInstance ->
                webView.value = webViewInstance
            }
        )
    }

}
