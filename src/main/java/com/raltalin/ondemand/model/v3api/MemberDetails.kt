/*
 * Adds a Boolean extension that maps true to 1 and false to 0.
 */
package com.raltalin.ondemand.model.v3api

fun Boolean.toInt() = if (this) 1 else 0
