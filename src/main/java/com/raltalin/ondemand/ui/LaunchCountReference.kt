/*
 * Wraps AppStorage.launchCount as a mutable property reference that reads and writes it on a
 * receiver passed untyped and cast to AppStorage.
 */
package com.raltalin.ondemand.ui

import com.raltalin.ondemand.common.AppStorage

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object LaunchCountReference : MutablePropertyReference1Impl(AppStorage::class.java, "launchCount", "getLaunchCount()I", 0) {
    public override fun get(receiver: Any?): Any = (receiver as AppStorage).launchCount
    public override fun set(receiver: Any?, value: Any?) {
        (receiver as AppStorage).launchCount = (value as Number).toInt()
    }
}
