/*
 * Base contract each view offers its presenter for reporting errors.
 */
package com.raltalin.ondemand.android.base

interface MvpView {
    fun showError(errorMessage: String, stacktrace: String)
}
