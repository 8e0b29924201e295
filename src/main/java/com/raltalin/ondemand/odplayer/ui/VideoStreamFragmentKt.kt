/*
 * Maps true to View.VISIBLE and false to View.GONE, never INVISIBLE.
 */
package com.raltalin.ondemand.odplayer.ui

import android.view.View

val Boolean.visibility get() = if (this) View.VISIBLE else View.GONE
