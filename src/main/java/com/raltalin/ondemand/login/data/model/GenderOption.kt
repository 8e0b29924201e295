/*
 * Maps API gender strings to options and their localized labels, which come from a string array
 * indexed by each option's position.
 */
package com.raltalin.ondemand.login.data.model

import android.content.res.Resources
import com.raltalin.ondemand.login.R

enum class GenderOption(val apiString: String) {
	MALE("Male"),
	FEMALE("Female"),
	NON_BINARY("Non Binary"),
	UNDEFINED("Undefined"),
	NOT_SPECIFIED("None of the above");

	/**
	 * These indices must match the order of the gender_options array, and -1 means no label.
	 */
	private fun index() = when (this) {
		NOT_SPECIFIED -> -1
		MALE -> 0
		FEMALE -> 1
		NON_BINARY -> 2
		UNDEFINED -> 3
	}

	fun translation(resources: Resources): String? {
		return if (index() == -1) {
			null
		} else {
			resources.getStringArray(R.array.gender_options)[index()]
		}
	}

	companion object {
		/**
		 * The match is exact and case-sensitive, so null or an unknown string such as "male"
		 * yields NOT_SPECIFIED.
		 */
		fun optionFrom(gender: String?) = values().find { it.apiString == gender } ?: NOT_SPECIFIED
	}
}
