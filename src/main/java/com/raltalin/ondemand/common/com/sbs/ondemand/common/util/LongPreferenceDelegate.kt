/*
 * Exposes a Long stored in SharedPreferences under a fixed key as a delegated property. Reads fall
 * back to defaultValue when the key is absent, and each assignment is written through at once.
 */
package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LongPreferenceDelegate<in T : Any>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Long = 0L
) : ReadWriteProperty<T, Long> {

    override fun getValue(thisRef: T, property: KProperty<*>): Long {
        return preferences.getLong(key, defaultValue)
    }

    override fun setValue(thisRef: T, property: KProperty<*>, value: Long) {
        val editor = preferences.edit()
        editor.putLong(key, value)
        // commit() saves synchronously, so the calling thread waits for the write. Its success
        // flag is ignored.
        editor.commit()
    }
}
