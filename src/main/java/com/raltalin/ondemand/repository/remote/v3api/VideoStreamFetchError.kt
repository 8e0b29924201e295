/*
 * Error for failed video stream fetches; notSignedIn compares the message against one exact text.
 */
package com.raltalin.ondemand.repository.remote.v3api

data class VideoStreamFetchError(override val message: String?, override val cause: Throwable? = null) :
  Throwable() {

  fun notSignedIn(): Boolean {
    return message == "You must be signed in"
  }
}
