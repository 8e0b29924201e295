package com.raltalin.ondemand.odplayer

import java.io.IOException

/**
 * Exception signalling that the user is not authorized.
 */
class UserNotAuthorizedException(message: String? = null) : IOException(message)
