/*
 * IOException subclass whose optional message defaults to null.
 */
package com.raltalin.ondemand.common.videostream

import java.io.IOException

class UserNotAuthorizedException(message: String? = null) : IOException(message)
