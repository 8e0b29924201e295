/*
 * Carries only a message; extends Throwable directly rather than Exception.
 */
package com.raltalin.ondemand.common.videostream

class SBSPlayerException(message: String) : Throwable(message)
