/*
 * Declares the bundle argument keys for an error's description and name.
 */
package com.raltalin.ondemand.ui.error

private const val ARG_DESCRIPTION = "errorDescription"
private const val ARG_ERROR = "errorName"
