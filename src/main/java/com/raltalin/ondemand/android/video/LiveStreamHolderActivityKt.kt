/*
 * Holds the request code the holder activity uses to match login results.
 */
@file:JvmName("LiveStreamHolderActivityKt")

package com.raltalin.ondemand.android.video

internal const val REQUEST_LOGIN = 1
