/*
 * Analytics payload built from the listener's dismiss key. For example, key "x" gives
 * interactionName "ondemand:banner:x:got-it".
 */
package com.raltalin.ondemand.android.home

@Suppress("IMPLICIT_CAST_TO_ANY")
class GotItTrackingMap(outer: DismissClickListener): HashMap<String, Any>() {
    init {
        put(
            "interactionName", "ondemand:banner:" + outer.dismissPreferenceKey + ":got-it"
        )
    }
}
