/*
 * A Throwable subclass that only passes an optional message and cause to its superclass.
 */
package au.com.raltalin.ondemand.odplayer.ima

class IMAAdManagerError(message: String?, cause: Throwable?) : Throwable(message, cause)
