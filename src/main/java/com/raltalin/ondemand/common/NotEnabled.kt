/*
 * Throwable raised when a KAction is used while it is not enabled.
 */
package com.raltalin.ondemand.common

class NotEnabled : Throwable("KAction not enabled")
