/*
 * Throwable raised when a KAction is given null input.
 */
package com.raltalin.ondemand.common

class InvalidInput : Throwable("KAction input is null")
