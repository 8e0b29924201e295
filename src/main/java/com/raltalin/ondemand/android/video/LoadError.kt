/*
 * Declares an empty Throwable subclass that is visible only within this module.
 */
package com.raltalin.ondemand.android.video

internal class LoadError : Throwable()
