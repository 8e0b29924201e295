/*
 * Analytics payload for showing a banner. For example, key "x" gives interactionName
 * "ondemand:banner:x:display".
 */
package com.raltalin.ondemand.android.home

@Suppress("IMPLICIT_CAST_TO_ANY")
class DisplayTrackingMap(private val dismissPreferenceKey: String) : HashMap<String, Any>() {
    init {
        put(
            "interactionName", "ondemand:banner:" + dismissPreferenceKey + ":display"
        )
    }
}
