/*
 * Same delegate pattern as the Long variant, for String values. Each read goes straight to
 * SharedPreferences, so the delegate keeps no copy of the value.
 */
package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringPreferenceDelegate<in T : Any>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String
) : ReadWriteProperty<T, String> {

    override fun getValue(thisRef: T, property: KProperty<*>): String {
        // The non-null default covers a missing key. The !! throws if getString still returns
        // null.
        return preferences.getString(key, defaultValue)!!
    }

    override fun setValue(thisRef: T, property: KProperty<*>, value: String) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.commit()
    }
}
