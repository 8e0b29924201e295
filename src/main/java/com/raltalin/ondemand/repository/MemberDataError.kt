/*
 * A Throwable whose only state is the nullable message it overrides.
 */
package com.raltalin.ondemand.repository

class MemberDataError(override val message: String?) : Throwable()
