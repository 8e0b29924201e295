/*
 * A plain Throwable subclass that carries only a message, with no cause.
 */
package com.raltalin.ondemand.odplayer

class SBSPlayerException(message: String) : Throwable(message)
