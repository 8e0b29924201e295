/*
 * Reports whether a profile is complete and lists the names of the missing items.
 */
package com.raltalin.ondemand.login.data.model

data class ProfileCheckResponse(val isComplete: Boolean, val missing: ArrayList<String>)
