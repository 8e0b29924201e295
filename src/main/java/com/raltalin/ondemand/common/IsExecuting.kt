/*
 * Throwable raised when a KAction is started while already executing.
 */
package com.raltalin.ondemand.common

class IsExecuting : Throwable("KAction is already executing")
