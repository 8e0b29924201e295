/*
 * Collects sign-up form fields across three pages and works out from the filled sections which
 * page to show.
 */
package com.raltalin.ondemand.login.data.model

import kotlin.jvm.JvmField

class CreateAccountData {
	@JvmField var firstName: String? = null
	@JvmField var lastName: String? = null
	@JvmField var displayName: String? = null
	@JvmField var emailAddress: String? = null
	@JvmField var password: String? = null
	@JvmField var yearOfBirth: String? = null
	@JvmField var gender: String? = null

	/**
	 * The first unfinished section decides the page. For example, firstName "A" with an empty
	 * lastName gives 1. Section 3 never affects this value.
	 */
	val pageCount
		get() = when {
			!section1Complete -> 1
			!section2Complete -> 2
			else -> 3
		}

	val totalPages
		get() = 3

	private val section1Complete
		get() = firstName.isComplete() && lastName.isComplete()

	private val section2Complete
		get() = emailAddress.isComplete() && password.isComplete() && displayName.isComplete()

	val section3Complete
		get() = yearOfBirth.isComplete() && gender != null

	/**
	 * Both null and "" count as incomplete, while a blank " " counts as complete.
	 */
	private fun String?.isComplete() = this?.isNotEmpty() ?: false
}
