/*
 * Plain Throwable subclass that hands an optional message and cause to its parent.
 */
package com.raltalin.ondemand.odplayer.ima

class IMAAdManagerError(
    message: String?,
    cause: Throwable?
) : Throwable(message, cause) { }
