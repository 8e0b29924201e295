/*
 * Holds an interval as whole hours, whole minutes and leftover seconds.
 */
package com.raltalin.ondemand.common.extensions

data class TimeComponents(
        val hours: Int = 0,
        val minutes: Int = 0,
        val seconds: Double = 0.0
)
