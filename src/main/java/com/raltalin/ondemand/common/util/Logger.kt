package com.raltalin.ondemand.common.util

import android.util.Log

/**
 * App-wide logging: each message goes to logcat under one tag and to the DeviceLog file, which
 * keeps nothing until DeviceLog.createLogFile has run.
 */
object Logger {
    private const val TAG = "OnDemand"

    fun d(message: String) = log(Log.DEBUG, TAG, message, null)

    fun d(tag: String, message: String) = log(Log.DEBUG, tag, message, null)

    fun i(message: String) = log(Log.INFO, TAG, message, null)

    fun w(message: String) = log(Log.WARN, TAG, message, null)

    fun e(message: String, error: Throwable? = null) = log(Log.ERROR, TAG, message, error)

    fun e(tag: String, message: String) = log(Log.ERROR, tag, message, null)

    private fun log(priority: Int, tag: String, message: String, error: Throwable?) {
        Log.println(priority, tag, if (error == null) message else "$message\n${Log.getStackTraceString(error)}")
        DeviceLog.addLogMessage("$tag: $message")
    }
}
