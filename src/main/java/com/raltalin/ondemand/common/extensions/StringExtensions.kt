/*
 * Capitalizes each word of a string, splitting on single spaces.
 */
package com.raltalin.ondemand.common.extensions

fun String.capitalizeWords(): String =
    this.split(" ")
        .map { it.capitalize() }
        .joinToString(" ")
