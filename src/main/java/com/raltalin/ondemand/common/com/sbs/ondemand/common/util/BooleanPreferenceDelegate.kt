/*
 * Backs a Boolean property with one SharedPreferences key: each read returns the stored value or
 * the given default, and each assignment writes synchronously with commit, so the value is on disk
 * before the setter returns.
 */
package com.raltalin.ondemand.common.com.sbs.ondemand.common.util

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BooleanPreferenceDelegate<T>(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean
) : ReadWriteProperty<T, Boolean> {

    override fun getValue(thisRef: T, property: KProperty<*>): Boolean =
        preferences.getBoolean(key, defaultValue)

    override fun setValue(thisRef: T, property: KProperty<*>, value: Boolean) =
        preferences.edit(commit = true) { putBoolean(key, value) }
}
