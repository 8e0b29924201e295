package com.raltalin.ondemand.ui.epg

import androidx.compose.runtime.Composable
import com.raltalin.ondemand.ui.components.LoadingScreen

// Shared composable content used by the EPG screen
internal val loadingViewContent: @Composable () -> Unit = { LoadingView(1f) }

/**
 * Stored once at top level, so every caller shares this lambda instance.
 */
internal val loadingScreenContent: @Composable () -> Unit = { LoadingScreen(0f) }
